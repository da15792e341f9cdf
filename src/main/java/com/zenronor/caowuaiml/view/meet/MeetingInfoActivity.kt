/*
 * Shows one meeting's details and members, then polls the view model every five seconds to refresh
 * the member list and to leave once the meeting's status becomes 2 or 3. initView resets two
 * stored counters, wires the title bar, and builds the adapter with its header. initData then
 * gives the view model the meeting id, starts polling, and fills the header from the first
 * meetingInfo response; that callback writes into the header inflated by initView. The back key
 * and the title bar share one exit path: with a check-in result of 1 they confirm and call
 * leaveMeeting with the elapsed milliseconds, otherwise they just finish. onDestroy stops polling
 * by cancelling the timer.
 */
package com.zenronor.caowuaiml.view.meet

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.extension.activityTo
import com.lxj.xpopup.XPopup
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.utils.sp
import com.zenronor.caowuaiml.utils.getTimeDif
import com.zenronor.caowuaiml.utils.init
import com.zenronor.caowuaiml.utils.put
import com.zenronor.caowuaiml.utils.showToast
import com.zenronor.caowuaiml.view.meet.adapter.MeetingMemberAdapter
import com.zenronor.caowuaiml.widget.CustomTitleBar
import java.util.Timer
import java.util.TimerTask

class MeetingInfoActivity : BaseActivity<MeetingViewModel, ViewDataBinding>() {

    lateinit var mAdapter: MeetingMemberAdapter
    /**
     * Set when the screen opens; leaving after 90 seconds passes a range of 90000 to leaveMeeting.
     */
    var startTime = 0L

    private lateinit var header: View
    /**
     * Lazy, so the timer is created on the first schedule in timerMeetStatus, or by onDestroy's
     * cancel if it was never scheduled.
     */
    private val timer by lazy { Timer() }

    override fun layoutId(): Int = R.layout.activity_meeting_info

    override fun initView(savedInstanceState: Bundle?) {
        // Both stored values go back to 0 each time this screen opens.
        put(sp, "mSimilarity" , 0)
        put(sp , "mSameCount" , 0)
        findViewById<CustomTitleBar>(R.id.toolbar).setLeftClickListener {
            viewModel.checkInMeeting {
                // Only a result of 1 asks for confirmation and reports the stay; any other value
                // closes the screen at once.
                if (it == 1) {
                    val range = System.currentTimeMillis() - startTime
                    XPopup.Builder(mContext).asConfirm("", "是否离开会议？"
                    ) {
                        viewModel.leaveMeeting(range , intent.getIntExtra("meetingId" , 0)){
                            finish()
                        }
                    }.show()
                } else finish()
            }
        }
        startTime = System.currentTimeMillis()
        mAdapter = MeetingMemberAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).init(LinearLayoutManager(this), mAdapter)
        mAdapter.addHeaderView(initHeaderView())
    }

    private fun timerMeetStatus() {
        // Delay 0 and period 5000, so the first check runs immediately and then every five seconds
        // until cancelled.
        timer.schedule(object : TimerTask() {
            override fun run() {
                viewModel.meetingInfo(false){
                    // Status 2 and 3 are the two values initData labels as ended states; while the
                    // status stays there, each tick calls leaveMeeting again until the activity is
                    // destroyed.
                    if (it.status == 2 || it.status == 3) {
                        val range = System.currentTimeMillis() - startTime
                        viewModel.leaveMeeting(range , intent.getIntExtra("meetingId" , 0)){
                            finish()
                        }
                    }
                    // The members are compared, so a change that keeps the count refreshes the
                    // list too; the "no records" footer goes once someone has joined.
                    if (it.userList != mAdapter.data){//成员发生变动 更新
                        mAdapter.setList(it.userList)
                        if (it.userList.isNotEmpty()) mAdapter.removeAllFooterView()
                    }
                }
            }
        } , 0L , 5000)//5s check一次 更新会议状态
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            viewModel.checkInMeeting {
                if (it == 1) {
                    val range = System.currentTimeMillis() - startTime
                    XPopup.Builder(mContext).asConfirm("", "是否离开会议？"
                    ) {
                        viewModel.leaveMeeting(range , intent.getIntExtra("meetingId" , 0)){
                            finish()
                        }
                    }.show()
                } else finish()
            }
            // The back event is consumed, so the screen closes only through finish() in the
            // callback.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    private fun initHeaderView(): View {
        // Kept in a field because initData's callback fills this same view later.
        header = layoutInflater.inflate(R.layout.header_meet_member_view , null)
        header.findViewById<TextView>(R.id.upVideo).setOnClickListener {
            viewModel.checkInMeeting {
                // A result of 0 blocks video analysis; otherwise a meeting status of 0 blocks it
                // too, and any other status opens the upload screen with the view model's action
                // list.
                if (it == 0) {
                    showToast("您还没有加入会议，请加入会议后进行视频分析")
                } else {
                    viewModel.meetingStatus { status ->
                        if (status == 0) {
                            showToast("会议未开始")
                        } else activityTo(UpMeetVideoActivity::class.java) {
                            putStringArrayListExtra("actions", viewModel.actionList)
                        }
                    }
                }
            }

        }
        header.findViewById<TextView>(R.id.copy_to).setOnClickListener {
            // Copies whatever the invite-code view shows, which is the layout's own text until the
            // first load has set it.
            val text = header.findViewById<TextView>(R.id.invite_code).text.toString()
            copy(text)
            showToast("邀请码已复制")
        }
        return header
    }

    override fun initData() {
        // A missing extra gives 0, and the same default is used when leaving.
        viewModel.meetingId = intent.getIntExtra("meetingId", 0)
        timerMeetStatus()
        viewModel.meetingInfo(true){
            header.findViewById<TextView>(R.id.meetTitle).text = it.title
            when(it.status){
                0-> header.findViewById<TextView>(R.id.meetStatus).text = "未开始"
                1-> header.findViewById<TextView>(R.id.meetStatus).text = "进行中"
                2-> header.findViewById<TextView>(R.id.meetStatus).text = "已结束"
                3-> header.findViewById<TextView>(R.id.meetStatus).text = "异常"
            }
            header.findViewById<TextView>(R.id.timeDif).text = getTimeDif(it.endTime , it.startTime)
            // Depends on fixed positions: characters 11 to 15 are shown as the time, and a string
            // shorter than 16 characters makes substring throw.
            header.findViewById<TextView>(R.id.startTime).text = it.startTime.substring(11 , 16)
            // The date is the string without its last 11 characters, with its first two '-'
            // replaced by the year and month markers and a day marker appended.
            header.findViewById<TextView>(R.id.startDate).text = it.startTime.dropLast(11).replaceFirst("-" , "年").replaceFirst("-" , "月") + "日"
            header.findViewById<TextView>(R.id.endTime).text = it.endTime.substring(11 , 16)
            header.findViewById<TextView>(R.id.endDate).text = it.endTime.dropLast(11).replaceFirst("-" , "年").replaceFirst("-" , "月") + "日"
            header.findViewById<TextView>(R.id.meetTitle2).text = it.title
            header.findViewById<TextView>(R.id.invite_code).text = it.invitationCode
            // Counted only on this first load; polling updates the list but never this count.
            header.findViewById<TextView>(R.id.userCount).text = it.userList.size.toString() + "人"
            // Each time is shown without its last 5 characters.
            header.findViewById<TextView>(R.id.startTime2).text = it.startTime.dropLast(5) + " - " + it.endTime.dropLast(5)
            header.findViewById<TextView>(R.id.remark).text = it.remark
            mAdapter.setList(it.userList)
            // The empty footer is added only on this first load, never by polling (which removes it).
            if (it.userList.isEmpty()) {
                mAdapter.addFooterView(initFooterView())
            }
        }
    }

    private fun initFooterView(): View {
        // Inflated without a parent; the adapter attaches it as a footer.
        val footer = layoutInflater.inflate(R.layout.empty_meeting_item_layout, null)
        footer.findViewById<TextView>(R.id.empty_text).text = "暂无记录"
        return footer
    }

    private fun copy(str: String?) {
        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // The clip goes in as plain text under the label "Label", replacing the current primary
        // clip.
        val clipData = ClipData.newPlainText("Label", str)
        cm.setPrimaryClip(clipData)
    }

}
