/*
 * Hosts the meetings screen: three MeetingChildItemFragment tabs, for types 0, 1 and 2, in a
 * ViewPager2 with a MagicIndicator title strip. initView builds the tabs first, then wires the
 * create button to CreateMeetingActivity. It also wires the search button to write the entered
 * text into GlobalViewModel.searchStr. The child tabs observe that value and reload from page 1
 * when it changes.
 */
package com.zenronor.caowuaiml.view.meet

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.aleyn.mvvm.base.BaseFragment
import com.aleyn.mvvm.event.Message
import com.aleyn.mvvm.extension.activityTo
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.databinding.MeetingFragmentBinding
import com.zenronor.caowuaiml.model.MyViewModelStoreOwner
import com.zenronor.caowuaiml.model.entity.TypeItem
import com.zenronor.caowuaiml.utils.reduceDragSensitivity
import com.zenronor.caowuaiml.utils.viewPager2Helper
import com.zenronor.caowuaiml.view.GlobalViewModel
import kotlinx.android.synthetic.main.meeting_fragment.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * A simple [Fragment] subclass.
 * Use the [MeetingFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MeetingFragment : BaseFragment<MeetingViewModel, MeetingFragmentBinding>() {

    companion object {
        fun newInstance(): MeetingFragment {
            return MeetingFragment()
        }
    }

    override fun initImmersionBar() {
        // Hides the system bars while this fragment is shown.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
    }


    override fun initView(savedInstanceState: Bundle?) {
        initNavigator()

        createMeet.setOnClickListener {
           activityTo(CreateMeetingActivity::class.java)
        }

        // The child tabs look up GlobalViewModel the same way and observe its searchStr.
        val globalViewModel = ViewModelProvider(MyViewModelStoreOwner())
            .get(GlobalViewModel::class.java)

        searchBtn.setOnClickListener {
            val str = searchEdit.text.toString()
            // Every tap sets the value, even when the text is unchanged, so each tab reloads from
            // page 1 again.
            globalViewModel.searchStr.value = str
        }


    }

    private fun initNavigator() {
        val commonNavigator = CommonNavigator(requireContext())

        // The order of the titles matches the fragment list below, and each TypeItem's first
        // argument equals the type given to that tab.
        val titleList = mutableListOf(
            TypeItem(0, "可加入会议", "", ""),
            TypeItem(1, "我参与的会议", "", ""),
            TypeItem(2, "我发起的会议", "", "")
        )

        // In adjust mode the titles share the strip's width instead of scrolling.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return titleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = resources.getColor(R.color.color_999)
                colorTransitionPagerTitleView.selectedColor =
                    resources.getColor(R.color.color_F8BC06)
                colorTransitionPagerTitleView.text = titleList[index].name
                // A tap on a title switches the page; viewPager2Helper keeps the indicator in step
                // when the user swipes instead.
                colorTransitionPagerTitleView.setOnClickListener {
                    viewPager.currentItem = index
                }

                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // In MODE_EXACTLY the line is drawn at the fixed lineWidth of 50 rather than at
                // the width of the title.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = 50f
                indicator.setColors(resources.getColor(R.color.color_F8BC06))

                return indicator
            }

        }
        magic_indicator.navigator = commonNavigator
        //与viewpager2联动
        viewPager2Helper(magic_indicator, viewPager)

        //viewpager 的fragment
        val fragmentList: ArrayList<Fragment> = ArrayList()

        // Empty strings are passed as meetId because the tabs are told apart by type alone.
        fragmentList.add(MeetingChildItemFragment.newInstance(0, ""))
        fragmentList.add(MeetingChildItemFragment.newInstance(1, ""))
        fragmentList.add(MeetingChildItemFragment.newInstance(2, ""))

        //降低viewpager2滑动的灵敏度
        reduceDragSensitivity(viewPager)
        //设置viewpager2缓存页面数量
        viewPager.offscreenPageLimit = fragmentList.size
        //设置viewpager2的adapter
        viewPager.adapter = object : FragmentStateAdapter(this) {

            override fun getItemCount(): Int {
                return fragmentList.size
            }

            override fun createFragment(position: Int): Fragment {
                // Returns the pre-built instances, so each page's arguments come from the
                // newInstance calls above.
                return fragmentList[position]
            }
        }
    }

    override fun handleEvent(msg: Message) {
        // No message codes are handled.
        when (msg.code) {

        }
    }

    override fun lazyLoadData() {
    }

    override fun layoutId(): Int {
        return R.layout.meeting_fragment
    }


}
