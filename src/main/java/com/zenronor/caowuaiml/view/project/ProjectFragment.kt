/*
 * Connects ProjectViewModel's two LiveData to the assessment tab. bannerList feeds the XBanner and
 * checkList feeds a two-column HomeItemAdapter grid. Image loading and taps go to the home
 * package's shared listeners. Both observers use viewLifecycleOwner, so they end with the
 * fragment's view.
 */
package com.zenronor.caowuaiml.view.project

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import com.aleyn.mvvm.base.BaseFragment
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smart.refresh.header.ClassicsHeader
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.utils.SpaceItemDecoration
import com.zenronor.caowuaiml.utils.init
import com.zenronor.caowuaiml.view.home.BannerClickListener
import com.zenronor.caowuaiml.view.home.BannerImageLoader
import com.zenronor.caowuaiml.view.home.HomeItemClickListener
import com.zenronor.caowuaiml.view.home.apapter.CustomViewsInfo
import com.zenronor.caowuaiml.view.home.apapter.HomeItemAdapter
import kotlinx.android.synthetic.main.project_fragment.*

/**
 * The assessment tab: the module 1 banners above the check videos; pull to refresh reloads the
 * videos, and a video opens DanceInfoActivity.
 */
class ProjectFragment : BaseFragment<ProjectViewModel, ViewDataBinding>() {
    private val mAdapter = HomeItemAdapter()

    override fun layoutId() = R.layout.project_fragment

    override fun initView(savedInstanceState: Bundle?) {
        recyclerView.init(GridLayoutManager(requireContext(), 2), mAdapter)
        // The gap is 10 sp converted to pixels; for example, 20 px at density 2 with a font scale
        // of 1.
        recyclerView.addItemDecoration(SpaceItemDecoration(SizeUtils.sp2px(10f), true))
        mAdapter.setOnItemClickListener(HomeItemClickListener(this))
        refreshLayout.setRefreshHeader(ClassicsHeader(requireContext()))
        refreshLayout.setOnRefreshListener { viewModel.checkVideo(false) }
        xBanner.loadImage(BannerImageLoader())
        xBanner.setOnItemClickListener(BannerClickListener(this))
        // Each banner is wrapped in CustomViewsInfo, the type that BannerClickListener casts to.
        viewModel.bannerList.observe(viewLifecycleOwner) { xBanner.setBannerData(it.map { b -> CustomViewsInfo(b) }) }
        viewModel.checkList.observe(viewLifecycleOwner) {
            mAdapter.setList(it)
            // Because the refresh is stopped here, the spinner ends only when a video list
            // arrives.
            refreshLayout.finishRefresh()
        }
    }

    // Both requests start together; refresh repeats only checkVideo, so the banners stay as first
    // loaded.
    override fun lazyLoadData() {
        viewModel.banner()
        viewModel.checkVideo()
    }

    companion object {
        fun newInstance() = ProjectFragment()
    }
}
