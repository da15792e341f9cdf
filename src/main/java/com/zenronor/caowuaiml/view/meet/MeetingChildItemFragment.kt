/*
 * Shows one tab of the meeting list, chosen by the int type passed in its arguments, and pages
 * through it with pull-to-refresh and load-more. Each load asks MeetingViewModel.meetingList() for
 * a page. The result comes back through the meetingList LiveData to mActListener, which fills the
 * shared list, sets status, ends the refresh or load animation and advances curPage. onViewCreated
 * must run first to fetch the view model and views; onStart then builds the adapter. A new search
 * string from GlobalViewModel restarts the list from page 1, and a tap on a row opens
 * MeetingInfoActivity.
 */
package com.zenronor.caowuaiml.view.meet

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aleyn.mvvm.extension.activityTo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.model.MyViewModelStoreOwner
import com.zenronor.caowuaiml.model.entity.MeetListItem
import com.zenronor.caowuaiml.view.GlobalViewModel
import com.zenronor.caowuaiml.view.meet.adapter.MeetingItemAdapter

/**
 * The first key carries the int tab type; the second carries the string kept in param2.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * BACK allows another page to be requested, NO_BACK marks that the last page has arrived, and
 * DATA_NULL marks an empty first page; load() sends a request only in BACK.
 */
enum class DownData(val statusName: String, val statusCode: Int) {
    BACK("back", 0), NO_BACK("no-back", 1), DATA_NULL("data-null", 2)

}


/**
 * A simple [Fragment] subclass.
 * Use the [MeetingChildItemFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MeetingChildItemFragment : Fragment(R.layout.fragment_meeting_child_item), OnRefreshListener, OnLoadMoreListener {
    /**
     * Assigned in onViewCreated, which runs before onStart, so the !! reads in lazyLoadData and in
     * the observer find it set.
     */
    private var itemViewModel: MeetingViewModel ? = null
    lateinit var childView: View
    var refreshLayout: SmartRefreshLayout? = null
    var recyclerView: RecyclerView? = null
    var status: DownData = DownData.BACK

    private var type: Int = 0
    private var param2: String? = null

    /**
     * The adapter's backing list; the observer changes it in place and then notifies, so the
     * adapter keeps the same instance.
     */
    val list = mutableListOf<MeetListItem>()
    lateinit var itemAdapter: MeetingItemAdapter

    @SuppressLint("NotifyDataSetChanged")
    private val mActListener: Observer<List<MeetListItem>> = Observer {
        it?.let {
            // A reply to page 1 replaces the list instead of appending to it.
            if (itemViewModel!!.curPage == 1) list.clear()
            // An empty reply after earlier pages only stops paging; an empty first page shows the
            // item_error_empty view instead.
            if (it.isEmpty()) {
                if (list.size > 0) {
                    status = DownData.NO_BACK
                } else {
                    status = DownData.DATA_NULL
                    list.clear()
                    itemAdapter.notifyDataSetChanged()
                    itemAdapter.setEmptyView(LayoutInflater.from(requireContext())
                        .inflate(R.layout.item_error_empty, null))

                }
            } else {
                list.addAll(it)
                // A full page means there may be more; a shorter one is the last.
                status = if (it.size < itemViewModel!!.pageSize) DownData.NO_BACK else DownData.BACK
            }

            itemAdapter.notifyDataSetChanged()

            // Clearing the value fires this observer again with null, which it?.let skips, so the
            // handled page cannot later be delivered and appended a second time.
            itemViewModel?.meetingList?.value = null;
            // curPage still names the page just handled here, because the increment comes after
            // this check.
            if (itemViewModel!!.curPage == 1) {
                refreshLayout?.finishRefresh()
            } else {
                refreshLayout?.finishLoadMore()

            }
            // Only a full page moves curPage on, so the next load asks for the following page.
            if (status == DownData.BACK) itemViewModel!!.curPage++
        }


    }

    private fun lazyLoadData() {
        // Observed once, with the activity as owner; each new search string is stored before the
        // reload from page 1 so the request uses it.
        if (!::itemAdapter.isInitialized) {
            ViewModelProvider(MyViewModelStoreOwner()).get(GlobalViewModel::class.java).searchStr.observe(requireActivity(), Observer {
                itemViewModel?.searchStr = it
                onRefresh(refreshLayout!!)
            })
            itemViewModel?.meetingList?.observe(viewLifecycleOwner, mActListener)
        }

        // Rebuilt on every onStart around the same list, with the tab type handed to the adapter.
        itemAdapter = MeetingItemAdapter().also { it.type = type; it.setNewInstance(list) }
        // A row opens its meeting; its button first joins it (joinable tab) or starts it (a created
        // meeting not started yet).
        itemAdapter.setOnItemClickListener { _, _, position -> openMeeting(list[position].id) }
        // Makes the meetStatus button inside each row report its clicks to the child click
        // listener below.
        itemAdapter.addChildClickViewIds(R.id.meetStatus)
        itemAdapter.setOnItemChildClickListener { _, _, position ->
            val id = list[position].id
            if (type == 0) itemViewModel?.joinMeeting(id) { openMeeting(id) }
            else if (type == 2 && list[position].status == 0) itemViewModel?.startMeeting(id) { openMeeting(id) }
            else openMeeting(id)
        }
        recyclerView?.adapter = itemAdapter

        // Each setter returns the layout, so the calls chain; this fragment serves as both the
        // refresh listener and the load-more listener.
        refreshLayout?.setEnableRefresh(true)
            ?.setRefreshHeader(ClassicsHeader(requireContext()))
            ?.setRefreshFooter(ClassicsFooter(requireContext()))?.setOnLoadMoreListener(this)
            ?.setOnRefreshListener(this)
        // Triggers onRefresh, which resets to page 1 and loads.
        refreshLayout?.autoRefresh()

    }

    /**
     * Outside BACK it only closes the load-more animation; otherwise it asks for curPage.
     */
    fun load() {
        if (status == DownData.NO_BACK || status == DownData.DATA_NULL) {
            refreshLayout!!.finishLoadMore()
            return
        }

        if (status == DownData.DATA_NULL) {
            refreshLayout!!.finishRefresh()
            refreshLayout!!.finishLoadMore()
            return
        }



        // The reply arrives later through meetingList and mActListener, not as a return value
        // here.
        itemViewModel?.meetingList()


    }

    /**
     * The meeting id goes to MeetingInfoActivity under the "meetingId" extra.
     */
    private fun openMeeting(id: Int) = activityTo(MeetingInfoActivity::class.java) { putExtra("meetingId", id) }

    /**
     * Runs on every start, so the list reloads (a meeting created or joined meanwhile shows up);
     * the observers are added only the first time.
     */
    override fun onStart() {
        super.onStart()
        lazyLoadData()
    }

    @RequiresApi(Build.VERSION_CODES.R)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to this fragment, so each tab keeps its own curPage, type and searchStr.
        itemViewModel =
            ViewModelProvider(this)
                .get(MeetingViewModel::class.java)
        childView = view
        refreshLayout = childView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        recyclerView = childView.findViewById<RecyclerView>(R.id.recyclerView)

        arguments?.let {
            type = it.getInt(ARG_PARAM1)
            // The type is copied into the view model before onStart triggers the first request.
            itemViewModel?.type = type
            param2 = it.getString(ARG_PARAM2)
        }

        initView()
    }

    private fun initView() {
        // A layout manager is set only while the fragment is attached to an activity.
        recyclerView?.layoutManager = activity?.let { LinearLayoutManager(it) }

        refreshLayout?.setOnRefreshListener(this)?.setOnLoadMoreListener(this)

        refreshLayout?.autoRefresh()

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        load()
    }

    /**
     * Resetting the page and the status lets load() send a request even after an earlier page
     * ended the paging.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        itemViewModel?.curPage=1
        status = DownData.BACK
        load()
    }

    companion object {
        @JvmStatic
        fun newInstance(action:  Int, meetId: String) =
            MeetingChildItemFragment().apply {
                arguments = Bundle(). apply {
                    putInt(ARG_PARAM1, action)
                    putString(ARG_PARAM2, meetId)
                }
            }
    }
}
