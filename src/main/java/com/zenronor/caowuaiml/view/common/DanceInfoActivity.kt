/*
 * Shows one video's details in a list header, with a paged list of training records below, and
 * opens the preview or projection screens. initData stores the video id in the view model and
 * shared preferences, then asks for the detail, which fills the header through a callback, and for
 * the first record page. Pages arrive through recordList, and the load-more listener advances
 * curPage before requesting the next one. initView must run before initData, since the observer
 * and the header code use mAdapter and headerView, which it creates.
 */
package com.zenronor.caowuaiml.view.common

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.extension.activityTo
import com.gyf.immersionbar.ImmersionBar
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.utils.put
import com.zenronor.caowuaiml.utils.serverUrl
import com.zenronor.caowuaiml.utils.showToast
import com.zenronor.caowuaiml.utils.sp
import com.zenronor.caowuaiml.utils.stringForTime
import com.zenronor.caowuaiml.view.common.adapter.DancerItemAdapter

class DanceInfoActivity : BaseActivity<DanceInfoViewModel, ViewDataBinding>() {
    private lateinit var mAdapter: DancerItemAdapter
    override fun layoutId(): Int = R.layout.activity_dance_info

    /**
     * Inflated once in initHeaderView and filled later by setHeaderViewData, after the detail
     * arrives.
     */
    private lateinit var headerView: View

    override fun initImmersionBar() {
        ImmersionBar.with(this).barColorInt(Color.BLACK).fitsSystemWindows(true).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.leftImg).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        mAdapter = DancerItemAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        mAdapter.setHeaderView(initHeaderView())
        mAdapter.headerViewAsFlow = false
        mAdapter.loadMoreModule.isAutoLoadMore = true
        mAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        // The page advances before the request, so the observer sees curPage above 1 and appends
        // rather than replaces.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.curPage++
            viewModel.videoTrainRecordList(false)
        }

        // Fade the toolbar in over the first 100px of scrolling and swap the back icon once it is opaque
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Running sum of dy since the listener was added: scrolling 40 and then 30 gives 70
            // and a toolbar alpha of 0.7.
            var mmRvScrollY = 0
            // Tracks which icon is showing, so setImageResource runs only when the sum crosses
            // 100, not on every scroll event.
            var leftImgStatus = false
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                mmRvScrollY += dy
                if (mmRvScrollY <= 100) {
                    findViewById<LinearLayout>(R.id.toolbar).alpha = mmRvScrollY / 100f
                    if (leftImgStatus) {
                        leftImgStatus = false
                        findViewById<ImageView>(R.id.leftImg).setImageResource(R.mipmap.authsdk_return_bg)
                    }
                } else if(!leftImgStatus){
                    leftImgStatus = true
                    findViewById<ImageView>(R.id.leftImg).setImageResource(R.mipmap.icon_arrow_left)
                    findViewById<LinearLayout>(R.id.toolbar).alpha = 1f
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        findViewById<TextView>(R.id.start_dance).setOnClickListener {
            // Passes viewModel.video as it is, which can still be null if no detail is loaded.
            activityTo(ProjectionModeActivity::class.java) {
                putExtra("video", viewModel.video)
            }
        }
    }

    private fun initHeaderView(): View {
        headerView = layoutInflater.inflate(R.layout.header_dancer_info_view, null)
        headerView.findViewById<ImageView>(R.id.video_preview).setOnClickListener {
            // With no video loaded, the tap shows a toast instead of opening the preview.
            if(viewModel.video == null) showToast("找不到此视频，或被删除")
            else activityTo(DancePreviewActivity::class.java) {
                viewModel.video!!.let{
                    putExtra("title", it.title)
                    putExtra("url", "$serverUrl${it.url}")
                }
            }
        }
        return headerView
    }

    override fun initData() {
        // A missing extra yields 0, which is still stored and used below.
        val videoId = intent.getIntExtra("video", 0)
        viewModel.videoId = videoId
        sp.put("videoId", videoId)
        // The header is filled only in this callback, after the detail has loaded.
        viewModel.videoDetail { setHeaderViewData() }
        viewModel.videoTrainRecordList()
        viewModel.recordList.observe(this) {
            // Page 1 replaces the list, and a short first page also switches load-more off
            // entirely.
            if (viewModel.curPage == 1) {
                mAdapter.setList(it)
                if (it.size < viewModel.pageSize) {
                    mAdapter.loadMoreModule.isEnableLoadMore = false
                }
            } else {
                mAdapter.addData(it)
            }
            // With a pageSize of 10, a page of 4 rows ends paging, while a full page of 10
            // completes this load so that the next scroll can request another.
            if (it.size < viewModel.pageSize) {
                mAdapter.loadMoreModule.loadMoreEnd()
            } else {
                mAdapter.loadMoreModule.loadMoreComplete()
            }
        }
    }

    private fun setHeaderViewData() {
        // The header stays unchanged when video is null, and a missing time is shown as 0.
        viewModel.video?.let {
            headerView.findViewById<ImageView>(R.id.videoImg).load("$serverUrl${it.cover}")
            headerView.findViewById<TextView>(R.id.video_name).text = viewModel.video!!.title
            headerView.findViewById<TextView>(R.id.time).text = stringForTime(it.time?.toLong() ?: 0)
            headerView.findViewById<TextView>(R.id.cal).text = """${it.energy}千卡"""
            headerView.findViewById<TextView>(R.id.video_name).text = it.title
            headerView.findViewById<TextView>(R.id.video_difficulty).text = it.level
            headerView.findViewById<TextView>(R.id.video_play_count).text = """${it.playCount}次跳过"""
        }
    }
}
