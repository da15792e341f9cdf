/*
 * Pages through training records via MeViewModel. The refresh and load-more listeners set curPage
 * and then request a page. The single observer reads curPage to decide whether the reply replaces
 * the list or extends it. A tapped record is replayed in DanceResultActivity from its stored
 * fields.
 */
package com.zenronor.caowuaiml.view.me

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.extension.activityTo
import com.scwang.smart.refresh.header.ClassicsHeader
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.databinding.ActivityTrainRecordBinding
import com.zenronor.caowuaiml.utils.init
import com.zenronor.caowuaiml.view.common.DanceResultActivity
import com.zenronor.caowuaiml.view.me.adapter.TrainRecordAdapter
import kotlin.math.roundToInt

/**
 * The user's training records, 20 a page: pull to refresh reloads page 1, load-more appends the
 * next page until a short page; a record opens its stored result.
 */
class TrainRecordActivity : BaseActivity<MeViewModel, ActivityTrainRecordBinding>() {
    private val mAdapter = TrainRecordAdapter()
    /**
     * The observer reads this when a reply arrives, so each listener sets it before it makes a
     * request.
     */
    private var curPage = 1

    override fun layoutId() = R.layout.activity_train_record

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.toolbar.setLeftClickListener { finish() }
        mBinding.recyclerView.init(LinearLayoutManager(this), mAdapter)
        mBinding.refreshLayout.setRefreshHeader(ClassicsHeader(this))
        mBinding.refreshLayout.setOnRefreshListener {
            curPage = 1
            viewModel.userTrainRecordList(curPage, false)
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener { viewModel.userTrainRecordList(++curPage, false) }
        mAdapter.setOnItemClickListener { _, _, position ->
            val record = mAdapter.data[position]
            activityTo(DanceResultActivity::class.java) {
                putExtra("isResult", true)
                putExtra("sth", record.sth)
                // Rounded to the Int that the result screen reads; for example, 49.6 becomes 50.
                putExtra("score", record.score.roundToInt())
                putExtra("name", record.videoName)
                putExtra("cost", record.cost)
                putExtra("trainDuration", record.trainDuration)
            }
        }
    }

    override fun initData() {
        viewModel.userTrainRecordListEntity.observe(this) {
            if (curPage == 1) mAdapter.setList(it) else mAdapter.addData(it)
            // 20 is taken as the page size: a page of 13 ends loading, while a full page of 20
            // lets load-more ask again.
            if (it.size < 20) mAdapter.loadMoreModule.loadMoreEnd() else mAdapter.loadMoreModule.loadMoreComplete()
            mBinding.refreshLayout.finishRefresh()
        }
        // The first load leaves out the second argument and so gets the view model's default,
        // unlike refresh and load-more, which pass false.
        viewModel.userTrainRecordList(curPage)
    }
}
