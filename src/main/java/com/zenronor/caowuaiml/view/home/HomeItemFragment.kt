/*
 * Shows a home feed: a two-column grid of hot videos under one inflated header that holds a
 * banner, a free-trial video card and a horizontal daily-challenge row. initView builds the list
 * and the header, and lazyLoadData then starts each view-model load and observes its LiveData to
 * fill the adapters or the header views. Pull-to-refresh reloads the hot, trial and challenge data
 * but not the banner. lazyLoadData reads headerView, so it must run after initView has inflated
 * it.
 */
package com.zenronor.caowuaiml.view.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aleyn.mvvm.base.BaseFragment
import com.aleyn.mvvm.extension.activityTo
import com.aleyn.mvvm.extension.gone
import com.aleyn.mvvm.extension.visible
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.stx.xhb.androidx.XBanner
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.model.entity.BannerItem
import com.zenronor.caowuaiml.model.entity.VideoInfo
import com.zenronor.caowuaiml.utils.SpaceItemDecoration
import com.zenronor.caowuaiml.utils.init
import com.zenronor.caowuaiml.utils.loadUrl
import com.zenronor.caowuaiml.view.common.DanceInfoActivity
import com.zenronor.caowuaiml.view.home.apapter.CustomViewsInfo
import com.zenronor.caowuaiml.view.home.apapter.HomeChallengeItemAdapter
import com.zenronor.caowuaiml.view.home.apapter.HomeItemAdapter
import com.zenronor.caowuaiml.view.web.WebActivity
import kotlinx.android.synthetic.main.fragment_home_item.*

class HomeItemFragment : BaseFragment<HomeItemViewModel, ViewDataBinding>() {
    // Holds the hot-video grid, and the header view is attached to it.
    private lateinit var mAdapter: HomeItemAdapter
    // Fed by challengeList; its click handler reads from its own data list.
    private lateinit var mChallengeAdapter: HomeChallengeItemAdapter
    // Assigned once in initHeaderView; the observers in lazyLoadData look up child views through
    // it.
    private lateinit var headerView: View

    override fun layoutId(): Int {
        return R.layout.fragment_home_item
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val mClassicsHeader: ClassicsHeader = ClassicsHeader(requireContext())
        // Hides the last-refresh time line in the pull-down header.
        mClassicsHeader.setEnableLastTime(false)
        refreshLayout.setRefreshHeader(mClassicsHeader)

        recyclerView.setLayoutManager(GridLayoutManager(requireContext(), 2))
        recyclerView.setHasFixedSize(true)
        mAdapter = HomeItemAdapter()
        recyclerView.setAdapter(mAdapter)
        recyclerView.addItemDecoration(SpaceItemDecoration(SizeUtils.sp2px(10f),true))
        mAdapter.setHeaderView(initHeaderView())
        // A full-width header, not one grid cell of the two columns.
        mAdapter.headerViewAsFlow = false
        mAdapter.setOnItemClickListener(HomeItemClickListener(this))
        refreshLayout.setEnableNestedScroll(false)
        // The spinner stops only when hotList emits again, so a refresh ends when the hot list
        // arrives, whatever happens to the other two loads.
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.hotVideo()
                viewModel.tryVideo()
                viewModel.challengeVideo()
            }
        })
    }

    private fun initHeaderView(): View {
        headerView = layoutInflater.inflate(R.layout.header_home_view, null)
        //电视盒子
        headerView.findViewById<ImageView>(R.id.join_tv_room).setOnClickListener {
            activityTo(WebActivity::class.java) {
                putExtra("url", "http://cdn.hpplay.com.cn/h5/app/helpGuide.html")
                putExtra("title", "无法投屏")
            }
        }
        //舞动课堂
        headerView.findViewById<ImageView>(R.id.dance_teaching).setOnClickListener { activityTo(WebActivity::class.java, DanceTeachingIntent) }
        //免费体验
        headerView.findViewById<TextView>(R.id.experience).setOnClickListener {
            activityTo(DanceInfoActivity::class.java) {
                // Reads the current trial video at click time, so the id follows the latest
                // tryVideo value.
                putExtra("video", viewModel.tryVideo.value!!.id)
            }
        }
        headerView.findViewById<XBanner>(R.id.xBanner).setOnItemClickListener(BannerClickListener(this))
        headerView.findViewById<LinearLayout>(R.id.llDay).setOnClickListener { activityTo(WebActivity::class.java, LlDayIntent) }
        //每日挑战
        mChallengeAdapter = HomeChallengeItemAdapter()
        headerView.findViewById<RecyclerView>(R.id.challenge_rcy).init(LinearLayoutManager(headerView.context, RecyclerView.HORIZONTAL, false),mChallengeAdapter)
        // The position indexes the adapter's current list, which challengeList replaces on each
        // emission.
        mChallengeAdapter.setOnItemClickListener { _, _, position ->
            activityTo(DanceInfoActivity::class.java) {
                putExtra("video", mChallengeAdapter.data[position].id)
            }
        }
        return headerView
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        viewModel.banner()
        // The image loader is set again before each new banner list, and each BannerItem is
        // wrapped in CustomViewsInfo for the banner.
        viewModel.bannerList.observe(this, Observer<List<BannerItem>> { banners ->
            headerView.findViewById<XBanner>(R.id.xBanner).loadImage(BannerImageLoader())
            headerView.findViewById<XBanner>(R.id.xBanner).setBannerData(banners.map { CustomViewsInfo(it) })
        })

        // Each load is started before its observer is registered; the observer uses the fragment
        // as lifecycle owner.
        viewModel.tryVideo()
        viewModel.tryVideo.observe(this, Observer {
            // A null trial video hides the whole trial card instead of showing stale text.
            if (it == null) {
                headerView.findViewById<ConstraintLayout>(R.id.tryLayout).gone()
            } else {
                headerView.findViewById<ConstraintLayout>(R.id.tryLayout).visible()
                // The title is shown inside 《》 title brackets.
                headerView.findViewById<TextView>(R.id.try_title).text = "《${it.title}》"
                // A null cover passes an empty string to loadUrl.
                headerView.findViewById<ImageView>(R.id.try_video_cover).loadUrl(it.cover ?: "")
            }
        })

        viewModel.challengeVideo()
        viewModel.challengeList.observe(this, Observer {
            // An empty list hides both the challenge row and the llDay entry, so neither shows on
            // its own.
            if (it.isNotEmpty()){
                mChallengeAdapter.setList(it)
                headerView.findViewById<RecyclerView>(R.id.challenge_rcy).visible()
                headerView.findViewById<LinearLayout>(R.id.llDay).visible()
            }else{
                headerView.findViewById<RecyclerView>(R.id.challenge_rcy).gone()
                headerView.findViewById<LinearLayout>(R.id.llDay).gone()
            }
        })

        viewModel.hotVideo()
        viewModel.hotList.observe(this, Observer<List<VideoInfo>> {
            // Replaces the whole grid contents, both on first load and after a refresh.
            mAdapter.setList(it)
            refreshLayout.finishRefresh()
        })
    }

    companion object {
        /**
         * Returns a new fragment on each call, with no arguments.
         */
        fun getInstance(): HomeItemFragment {
            return HomeItemFragment()
        }
    }

}
