/*
 * Shows one category's videos, with load-more and pull-to-refresh both driving the page number in
 * the shared HomeItemViewModel. Each emission of videoList is either swapped in or appended,
 * depending on that page number.
 */
package com.zenronor.caowuaiml.view.home

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import com.aleyn.mvvm.base.BaseFragment
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smart.refresh.header.ClassicsHeader
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.utils.SpaceItemDecoration
import com.zenronor.caowuaiml.utils.init
import com.zenronor.caowuaiml.view.home.apapter.HomeItemAdapter
import kotlinx.android.synthetic.main.fragment_home_child_item.*

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * One category page of the home tabs: the category's videos (ARG_PARAM1 is the type id) in a
 * two-column grid, paged by load-more, pull to refresh reloading the first page.
 */
class HomeChildItemFragment : BaseFragment<HomeItemViewModel, ViewDataBinding>() {
    private val mAdapter = HomeItemAdapter()

    override fun layoutId() = R.layout.fragment_home_child_item

    override fun initView(savedInstanceState: Bundle?) {
        // A fragment made without arguments asks for type 0.
        viewModel.type = arguments?.getInt(ARG_PARAM1) ?: 0
        recyclerView.init(GridLayoutManager(requireContext(), 2), mAdapter)
        // The 10sp gap is turned into pixels before the decoration gets it.
        recyclerView.addItemDecoration(SpaceItemDecoration(SizeUtils.sp2px(10f), true))
        mAdapter.setOnItemClickListener(HomeItemClickListener(this))
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // The page number is raised before the request, so the observer sees a page above 1
            // and appends the result.
            viewModel.curPage++
            viewModel.videoList()
        }
        refreshLayout.setRefreshHeader(ClassicsHeader(requireContext()))
        refreshLayout.setOnRefreshListener {
            // Going back to page 1 makes the observer replace the whole list instead of appending.
            viewModel.curPage = 1
            viewModel.videoList()
        }
        viewModel.videoList.observe(viewLifecycleOwner) {
            // The choice depends on curPage at the moment the result arrives. After a refresh
            // (page 1) the list is replaced; after load-more (page 2 or more) the results are
            // added to the end.
            if (viewModel.curPage == 1) mAdapter.setList(it) else mAdapter.addData(it)
            // A page shorter than pageSize is the last one.
            if (it.size < viewModel.pageSize) mAdapter.loadMoreModule.loadMoreEnd() else mAdapter.loadMoreModule.loadMoreComplete()
            // This runs after every page, including load-more results, so a refresh spinner never
            // stays open.
            refreshLayout.finishRefresh()
        }
    }

    override fun lazyLoadData() {
        viewModel.videoList()
    }

    companion object {
        /**
         * typeId is stored under ARG_PARAM1, which initView reads back into viewModel.type.
         */
        fun newInstance(typeId: Int, param2: String) = HomeChildItemFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_PARAM1, typeId)
                putString(ARG_PARAM2, param2)
            }
        }
    }
}
