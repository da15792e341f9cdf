/*
 * Builds the home screen's tab strip and pager once the category types arrive. A fixed first tab
 * "首页" is placed ahead of the fetched types, and the page list is built in the same order so tab
 * index and page index match. A title click moves the pager. The indicator is also linked to the
 * pager, so swiping updates the tabs.
 */
package com.zenronor.caowuaiml.view.home

import android.content.Context
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.aleyn.mvvm.base.BaseFragment
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.model.entity.TypeItem
import com.zenronor.caowuaiml.utils.reduceDragSensitivity
import com.zenronor.caowuaiml.utils.viewPager2Helper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class HomeFragment : BaseFragment<HomeViewModel,ViewDataBinding>() {
    companion object {
        fun newInstance() = HomeFragment()
    }

    override fun layoutId() = R.layout.home_fragment

    /**
     * The request is started before the observer is added. This still works because LiveData hands
     * a newly added observer its latest value.
     */
    override fun lazyLoadData() {
        viewModel.typeList()
        viewModel.typeList.observe(this, Observer { initNavigator(it) })
    }

    private fun initNavigator(typeList: List<TypeItem>) {
        // Id 0 here belongs only to the synthetic first tab. With 3 fetched types there are 4
        // titles, and data holds HomeItemFragment plus 3 category pages.
        val mTitleDataList:MutableList<TypeItem> = mutableListOf(TypeItem(0, "首页","",""))
        mTitleDataList.addAll(typeList)
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = mTitleDataList.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = resources.getColor(R.color.color_999);
                colorTransitionPagerTitleView.selectedColor = resources.getColor(R.color.color_F8BC06)
                colorTransitionPagerTitleView.text = mTitleDataList[index].name
                colorTransitionPagerTitleView.setOnClickListener {
                    // The pager is looked up on each click, not captured.
                    requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = index
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at lineWidth, 50, whatever the width of the title.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = 50f
                indicator.colors = resources.getColor(R.color.color_F8BC06)
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator

        // The indicator is linked to the same pager whose adapter is set below.
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).viewPager2Helper(
            requireView().findViewById(R.id.viewPager))

        val data = ArrayList<Fragment>()
        //添加 首页 Fragment
        data.add(HomeItemFragment.getInstance())
        for (item in typeList) {
            data.add(HomeChildItemFragment.newInstance(item.id,""))
        }
        requireView().findViewById<ViewPager2>(R.id.viewPager).reduceDragSensitivity()
        // A limit equal to the page count keeps every category page alive once it has been
        // created, so paging state is not lost while swiping.
        requireView().findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = data.size
        // This FragmentStateAdapter is given the fragment itself, so the pages are hosted as its
        // children.
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = object : FragmentStateAdapter(this){
                // The position indexes data, which holds 1 + typeList.size pages, matching getCount of
                // the navigator.
                override fun createFragment(position: Int): Fragment {
                    return data[position]
                }

                override fun getItemCount(): Int {
                    return data.size
                }
            }
    }

    /**
     * All view setup waits for initNavigator, because the tabs depend on the fetched types.
     */
    override fun initView(savedInstanceState: Bundle?) {}
}
