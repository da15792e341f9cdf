/*
 * Lets the user create a meeting from a list screen whose header holds the title and start and end
 * time fields, whose footer holds a remark, and whose rows are actions loaded from the view model.
 * The start picker updates the shared startDate field, and the end picker and its check both read
 * that field. Save reads the header and footer views and the checked rows, then passes them to
 * viewModel.addMeeting. The header and footer must be inflated in initView before save or the
 * pickers run, and the actionList observer needs mAdapter to be set first.
 */
package com.zenronor.caowuaiml.view.meet

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.extension.showToast
import com.codbking.widget.DatePickDialog
import com.codbking.widget.bean.DateType
import com.google.gson.Gson
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.databinding.ActivityCreateMeetingBinding
import com.zenronor.caowuaiml.model.entity.UpAction
import com.zenronor.caowuaiml.utils.init
import com.zenronor.caowuaiml.view.meet.adapter.CreateMeetAdapter

import java.text.SimpleDateFormat
import java.util.Date

class CreateMeetingActivity : BaseActivity<CreateMeetingViewModel, ActivityCreateMeetingBinding>() {
    /**
     * Holds the current time until a start is picked, so the end picker opens at and is checked
     * against this moment even when no start was chosen.
     */
    var startDate = Date()
    private lateinit var mAdapter: CreateMeetAdapter
    lateinit var headerView: View
    private lateinit var footerView: View

    inner class ProxyClick {

        fun back() {
            finish()
        }

        /**
         * Checks the title, start and end fields in that order, shows a toast and stops at the
         * first empty one, so nothing is sent until all three are filled.
         */
        fun save() {
            val title = headerView.findViewById<EditText>(R.id.meetTitle).text.toString().trim()
            if (title.isEmpty()) {
                showToast("请输入标题")
                return
            }
            val startTime = headerView.findViewById<TextView>(R.id.startTime).text.toString().trim()
            if (startTime.isEmpty()) {
                showToast("请选择开始时间")
                return
            }
            val endTime = headerView.findViewById<TextView>(R.id.endTime).text.toString().trim()
            if (endTime.isEmpty()) {
                showToast("请选择结束时间")
                return
            }
            val remark = footerView.findViewById<EditText>(R.id.meetRemark).text.toString().trim()
            // Only checked rows are sent; with none checked, Gson turns the empty list into "[]".
            val actions = mAdapter.data.filter { it.checked }
            val upActions = actions.map { UpAction(it.name, it.picture) }

            // The lambda runs as the view model's completion callback, which shows the success
            // toast and closes the screen.
            viewModel.addMeeting(title, startTime, endTime, remark, Gson().toJson(upActions)) {
                showToast("会议创建成功")
                finish()
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.click = ProxyClick()
        mAdapter = CreateMeetAdapter()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.init(LinearLayoutManager(this), mAdapter)
        mAdapter.addHeaderView(initHeaderView())
        mAdapter.addFooterView(initFooterView())
    }

    private fun initHeaderView(): View {
        // Kept in a field because save and both picker listeners look up the time and title views
        // through it later.
        headerView = layoutInflater.inflate(R.layout.header_create_meet, null)
        headerView.findViewById<TextView>(R.id.startTime).setOnClickListener {
            DatePickDialog(this).apply {
                setYearLimt(0)
                setStartDate(Date())
                setTitle("请选择会议开始时间")
                setType(DateType.TYPE_YMDHM)
                setMessageFormat("yyyy-MM-dd HH:mm")
                setOnSureLisener {
                    // Stored before the end check below, so the end picker and its comparison use
                    // the new start.
                    startDate = it
                    headerView.findViewById<TextView>(R.id.startTime).text =
                        SimpleDateFormat("yyyy-MM-dd HH:mm").format(it)
                    // An end already picked that is no longer after the new start is cleared.
                    val endTime = headerView.findViewById<TextView>(R.id.endTime)
                    // Equal times also clear the end: start 10:00 with end 10:00 gives end <=
                    // start, so the field is emptied.
                    if (endTime.text.isNotEmpty() && SimpleDateFormat("yyyy-MM-dd HH:mm").parse(endTime.text.toString())!! <= it) {
                        endTime.text = ""
                        showToast("结束时间应大于开始时间")
                    }
                }
                show()
            }
        }
        headerView.findViewById<TextView>(R.id.endTime).setOnClickListener {
            DatePickDialog(this).apply {
                setYearLimt(0)
                // The end picker opens at the chosen start rather than at the current time.
                setStartDate(startDate)
                setTitle("请选择会议结束时间")
                setType(DateType.TYPE_YMDHM)
                setMessageFormat("yyyy-MM-dd HH:mm")
                setOnSureLisener {
                    // The comparison is strict: start 09:00 and end 09:00 is rejected with the
                    // toast, and the end field keeps its old text.
                    if (startDate < it) {
                        headerView.findViewById<TextView>(R.id.endTime).text =
                            SimpleDateFormat("yyyy-MM-dd HH:mm").format(it)
                    } else {
                        showToast("结束时间应大于开始时间")
                    }
                }
                show()
            }
        }
        return headerView
    }

    private fun initFooterView(): View {
        footerView = layoutInflater.inflate(R.layout.footer_create_meet, null)
        return footerView
    }

    override fun initData() {
        viewModel.globalAction()
        // Each emission replaces the adapter's rows, so any checked states set before that
        // emission are not kept.
        viewModel.actionList.observe(this) { mAdapter.setList(it) }
    }

    override fun layoutId() = R.layout.activity_create_meeting
}
