package com.zenronor.caowuaiml.view.project

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import com.aleyn.mvvm.base.BaseFragment
import com.aleyn.mvvm.extension.activityTo
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smart.refresh.header.ClassicsHeader
import com.stx.xhb.androidx.XBanner
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.utils.SpaceItemDecoration
import com.zenronor.caowuaiml.utils.init
import com.zenronor.caowuaiml.view.home.BannerImageLoader
import com.zenronor.caowuaiml.view.home.HomeItemClickListener
import com.zenronor.caowuaiml.view.home.apapter.CustomViewsInfo
import com.zenronor.caowuaiml.view.home.apapter.HomeItemAdapter
import com.zenronor.caowuaiml.view.web.WebActivity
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
        recyclerView.addItemDecoration(SpaceItemDecoration(SizeUtils.sp2px(10f), true))
        mAdapter.setOnItemClickListener(HomeItemClickListener(this))
        refreshLayout.setRefreshHeader(ClassicsHeader(requireContext()))
        refreshLayout.setOnRefreshListener { viewModel.checkVideo(false) }
        xBanner.loadImage(BannerImageLoader())
        xBanner.setOnItemClickListener(object : XBanner.OnItemClickListener {
            override fun onItemClick(banner: XBanner?, model: Any?, view: View?, position: Int) {
                // As on the home page, only linkType 1 opens a web page.
                val info = model as CustomViewsInfo
                if (info.linkType == 1) activityTo(WebActivity::class.java) {
                    putExtra("title", info.xBannerTitle)
                    putExtra("url", info.linkPage)
                }
            }
        })
        viewModel.bannerList.observe(viewLifecycleOwner) { xBanner.setBannerData(it.map { b -> CustomViewsInfo(b) }) }
        viewModel.checkList.observe(viewLifecycleOwner) {
            mAdapter.setList(it)
            refreshLayout.finishRefresh()
        }
    }

    override fun lazyLoadData() {
        viewModel.banner()
        viewModel.checkVideo()
    }

    companion object {
        fun newInstance() = ProjectFragment()
    }
}
