/*
 * Robolectric tests that drive the app's meeting screens against the server that post talks to.
 * They cover the meeting tabs with search, paging, joining and starting, and the create form with
 * its date-time pickers and action checkboxes. They also cover the meeting screen and its polling,
 * video analysis of a picked video, and the result screen. Each test seeds data through post as
 * one signed-in user and often then signs in as another, so the account signIn last made current
 * decides what each request and screen sees. The helpers at, addMeeting, detail and pick build
 * meetings relative to now, read them back and walk the date and time dialogs in the order the
 * form opens them.
 */
package com.zenronor.caowuaiml

import android.Manifest
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.ClipboardManager
import android.content.DialogInterface.BUTTON_POSITIVE
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.PictureSelectorActivity
import com.zenronor.caowuaiml.utils.serverUrl
import com.zenronor.caowuaiml.utils.sp
import com.zenronor.caowuaiml.view.MainActivity
import com.zenronor.caowuaiml.view.meet.CompleteAnalysisActivity
import com.zenronor.caowuaiml.view.meet.CreateMeetingActivity
import com.zenronor.caowuaiml.view.meet.MeetingChildItemFragment
import com.zenronor.caowuaiml.view.meet.MeetingFragment
import com.zenronor.caowuaiml.view.meet.MeetingInfoActivity
import com.zenronor.caowuaiml.view.meet.UpMeetVideoActivity
import com.zenronor.caowuaiml.view.meet.adapter.CreateMeetAdapter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The 1000dp-tall screen qualifier sets how many rows each RecyclerView lays out, and the
 * childCount waits below depend on that count.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class MeetingJobsTest : JobTest() {
    /**
     * Formats now plus [hours] to the minute. The Long factor keeps hours * 3600000 from
     * overflowing Int, and a negative count gives a past time, as the ended meeting further down
     * uses; for example at(1) at 10:15 gives 11:15, and a result past midnight rolls the date.
     */
    private fun at(hours: Int) = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(System.currentTimeMillis() + hours * 3600_000L))

    /** A meeting of the signed-in user, [hours] from now to 2 h later, with seeded global actions [acts]. */
    private fun addMeeting(title: String, hours: Int, vararg acts: Int): JSONObject = post("/app/addMeeting", "title" to title,
        "startTime" to at(hours), "endTime" to at(hours + 2), "remark" to "备注 $title",
        "actionParseList" to acts.joinToString(",", "[", "]") { "{\"action\":\"a$it\",\"picture\":\"/files/action$it.png\"}" }).getJSONObject("data")

    /**
     * Reads a meeting back through the API as whichever user signed in last and returns only its
     * data object.
     */
    private fun detail(id: Int) = post("/app/meetingDetail", "meetingId" to id).getJSONObject("data")
    /**
     * Clicks the view under this one that shows [text]; the !! fails the test right here when no
     * such view exists.
     */
    private fun View.tap(text: String) = byText(text)!!.performClick()
    /**
     * Null when no toast has been shown, so comparing it fails the assertion instead of throwing.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** The date-time dialog stand-in: a date dialog, then a time dialog. */
    private fun pick(field: View, c: Calendar) {
        // Opening the field shows the date dialog first; the date is set on it and confirmed with
        // its positive button.
        field.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH]); getButton(BUTTON_POSITIVE).performClick() }
        // Idling lets the time dialog that confirming the date opens become the latest dialog;
        // without it the cast below would still see the date dialog.
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run { updateTime(c[Calendar.HOUR_OF_DAY], c[Calendar.MINUTE]); getButton(BUTTON_POSITIVE).performClick() }
        // A second idle lets the field show the combined value before the caller reads it or
        // saves. Only year, month, day, hour and minute of [c] carry over.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Runs the three meeting tabs through search and paging. As the assertions show, tab 0 lists
     * others' meetings with a join label, tab 1 the ones joined, and tab 2 the user's own with a
     * start label.
     */
    @Test
    fun meetingTabsListSearchPageJoinStartAndOpen() {
        // A per-run tag, so the search below matches only the meetings this test adds and not ones
        // already on the server.
        val tag = "课" + System.nanoTime() % 1000000
        signIn("13700000020")
        // Eleven matching meetings of another user, one more than the ten that tab 0's first page
        // holds, so load-more brings exactly one; newest first, "他人10" heads the page.
        repeat(11) { addMeeting("$tag 他人$it", 1) }
        // Untagged meetings head the first load's lists, so only the search's replies meet the wait below.
        addMeeting("他人 晚课", 1)
        // The viewer owns one matching meeting, so tab 2 finds one row and tab 1 finds none until
        // something is joined.
        signIn("13700000021")
        val mine = addMeeting("$tag 我的", 1).getInt("id")
        addMeeting("我的 晚课", 1)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = launch(MainActivity::class.java).get()
        // The third navigation item opens the meeting fragment.
        main.findViewById<ViewGroup>(R.id.page_navigation_view).getChildAt(2).performClick()
        // The tab fragments carry the tags f0 to f2 in the fragment's child manager; waiting for
        // f2 means all three exist before they are cast below.
        waitUntil { main.supportFragmentManager.fragments.any { it is MeetingFragment && it.childFragmentManager.findFragmentByTag("f2") != null } }
        val meeting = main.supportFragmentManager.fragments.first { it is MeetingFragment }
        val tabs = (0..2).map { meeting.childFragmentManager.findFragmentByTag("f$it") as MeetingChildItemFragment }
        fun search(text: String) {
            meeting.requireView().findViewById<EditText>(R.id.searchEdit).setText(text)
            meeting.requireView().findViewById<View>(R.id.searchBtn).performClick()
        }
        // Reads a TextView from the tab's i-th laid-out row, or null while that row isn't laid
        // out, which lets the waits poll it before the list fills.
        fun row(tab: Int, i: Int, id: Int): TextView? = tabs[tab].recyclerView!!.getChildAt(i)?.findViewById(id)

        // The first load of each tab ends before searching, so a late first page can't land after the search's.
        waitUntil { tabs.all { runCatching { it.list.isNotEmpty() || it.itemAdapter.hasEmptyView() }.getOrDefault(false) } }
        search(tag)
        // The title check waits for the rows to be drawn, not just for the lists to fill.
        waitUntil { tabs[0].list.size == 10 && row(0, 0, R.id.meetTitle)?.text == "$tag 他人10" && tabs[2].list.size == 1 && tabs[2].recyclerView!!.childCount == 1 }
        assertEquals(0, tabs[1].list.size)
        assertEquals(listOf("$tag 他人10", "加入"), listOf(row(0, 0, R.id.meetTitle)!!.text, row(0, 0, R.id.meetStatus)!!.text))
        assertEquals("开始会议", row(2, 0, R.id.meetStatus)!!.text)
        // Pulls page two of the search, which adds the eleventh meeting.
        tabs[0].refreshLayout!!.autoLoadMore()
        waitUntil { tabs[0].list.size == 11 }

        // Tapping the join label opens the meeting screen and joins, and the refreshed tab 1 then
        // lists exactly that meeting.
        val other = tabs[0].list[0].id
        row(0, 0, R.id.meetStatus)!!.performClick()
        assertEquals(other, next(MeetingInfoActivity::class.java).getIntExtra("meetingId", 0))
        tabs[1].refreshLayout!!.autoRefresh()
        waitUntil { tabs[1].list.map { it.id } == listOf(other) }
        // Tapping the own meeting's start label starts it on the server (status 1) and opens its
        // screen; after a refresh the label reads "会议中".
        row(2, 0, R.id.meetStatus)!!.performClick()
        assertEquals(mine, next(MeetingInfoActivity::class.java).getIntExtra("meetingId", 0))
        assertEquals(1, detail(mine).getInt("status"))
        tabs[2].refreshLayout!!.autoRefresh()
        waitUntil { row(2, 0, R.id.meetStatus)?.text == "会议中" }
        // Tapping a joined row itself, rather than its label, also opens that meeting.
        tabs[1].recyclerView!!.getChildAt(0).performClick()
        assertEquals(other, next(MeetingInfoActivity::class.java).getIntExtra("meetingId", 0))

        // A text that matches nothing empties all three tabs and shows each tab's empty view.
        search("无此会议")
        waitUntil { tabs.all { it.list.isEmpty() && it.itemAdapter.hasEmptyView() } }
    }

    /**
     * Fills the create form, first with a rejected end time and then a valid one, ticks two
     * actions, and checks the saved meeting as the server returns it.
     */
    @Test
    fun createMeetingWithCheckedActions() {
        signIn("13700000022")
        val a = launch(CreateMeetingActivity::class.java).get()
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        // Child 0 is the form header (headerView) and action rows start at 1; six laid-out
        // children means the actions have loaded.
        waitUntil { rv.childCount == 6 }
        val h = a.headerView
        h.findViewById<EditText>(R.id.meetTitle).setText("晨练 早八")
        // Tomorrow at 08:00, so the start lies in the future.
        val c = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 0) }
        pick(h.findViewById(R.id.startTime), c)
        // 07:30 comes before the start, so the form refuses it with a toast and leaves the end
        // field empty.
        pick(h.findViewById(R.id.endTime), (c.clone() as Calendar).apply { add(Calendar.MINUTE, -30) })
        assertEquals("结束时间应大于开始时间", toast())
        assertEquals("", h.findViewById<TextView>(R.id.endTime).text.toString())
        // 09:30, ninety minutes after the start, is accepted.
        pick(h.findViewById(R.id.endTime), (c.clone() as Calendar).apply { add(Calendar.MINUTE, 90) })
        assertEquals("双手上举", rv.getChildAt(1).findViewById<TextView>(R.id.action).text)
        // Ticking rows 1 and 3 selects the first and third actions, whose pictures the saved
        // meeting lists below in that order.
        rv.getChildAt(1).findViewById<CheckBox>(R.id.check).performClick()
        rv.getChildAt(3).findViewById<CheckBox>(R.id.check).performClick()
        val checked = rv.findViewHolderForAdapterPosition(1) as BaseViewHolder   // its view reused for an unchecked row, and back
        (rv.adapter as CreateMeetAdapter).run { onBindViewHolder(checked, 2); assertFalse(checked.itemView.findViewById<CheckBox>(R.id.check).isChecked); onBindViewHolder(checked, 1) }
        assertTrue(checked.itemView.findViewById<CheckBox>(R.id.check).isChecked)
        a.findViewById<EditText>(R.id.meetRemark).setText("带瑜伽垫")
        a.window.decorView.tap("保存")
        // Saving closes the form once the server accepts the meeting.
        waitUntil { a.isFinishing }
        assertEquals("会议创建成功", toast())
        // This user has no other meeting, so the first entry of the type 2 list is the one just
        // saved.
        val m = post("/app/meetingList", "type" to 2).getJSONArray("data").getJSONObject(0)
        val day = SimpleDateFormat("yyyy-MM-dd").format(c.time)
        // The server returns times with seconds and a fraction: a picked 08:00 comes back as "$day
        // 08:00:00.0", so the picked day and minutes survive the round trip.
        assertEquals(listOf("晨练 早八", "$day 08:00:00.0", "$day 09:30:00.0", "带瑜伽垫", "/files/action1.png", "/files/action3.png"),
            listOf(m.getString("title"), m.getString("startTime"), m.getString("endTime"), m.getString("remark"))
                    + (0..1).map { m.getJSONArray("actionList").getJSONObject(it).getString("picture") })
    }

    /**
     * Checks the meeting screen for a meeting the viewer hasn't joined, then shows upload being
     * refused until the viewer has joined and the meeting has started.
     */
    @Test
    fun meetingScreenShowsCopiesPollsAndRefusesAnalysisEarly() {
        signIn("13700000023")
        // Created by one user with actions 1 and 2; the next sign-in makes the viewer a different
        // user.
        val m = addMeeting("周五晨会", 1, 1, 2)
        signIn("13700000024")
        val c = launch(MeetingInfoActivity::class.java) { putExtra("meetingId", m.getInt("id")) }
        val v = c.get().window.decorView
        fun text(id: Int) = v.findViewById<TextView>(id).text.toString()
        waitUntil { text(R.id.meetTitle) == "周五晨会" }
        // dropLast(5) cuts a stored time such as "… 09:15:00.0" to "… 09:15", the form the range
        // line shows. The length is two hours because addMeeting ends two hours after the start,
        // and no one has joined yet.
        assertEquals(listOf("未开始", "2小时0分钟", m.getString("invitationCode"), "0人", "备注 周五晨会",
            m.getString("startTime").dropLast(5) + " - " + m.getString("endTime").dropLast(5)),
            listOf(R.id.meetStatus, R.id.timeDif, R.id.invite_code, R.id.userCount, R.id.remark, R.id.startTime2).map(::text))
        // Copying puts the invitation code on the system clipboard.
        v.findViewById<View>(R.id.copy_to).performClick()
        assertEquals(m.getString("invitationCode"), app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // The first refusal happens because the viewer hasn't joined.
        v.findViewById<View>(R.id.upVideo).performClick()
        waitUntil { toast() == "您还没有加入会议，请加入会议后进行视频分析" }
        // Joins through the API, outside the screen, so only the screen's poll can learn of it.
        post("/app/joinMeeting", "meetingId" to m.getInt("id"))
        waitUntil(6000) { c.get().mAdapter.data.size == 1 }   // the 5 s poll brings the new member
        // Joined but not started gives the second refusal.
        v.findViewById<View>(R.id.upVideo).performClick()
        waitUntil { toast() == "会议未开始" }
        // The creator starts the meeting, then the viewer is signed in again for the screen's
        // later requests.
        signIn("13700000023")
        post("/app/startMeeting", "meetingId" to m.getInt("id"))
        signIn("13700000024")
        v.findViewById<View>(R.id.upVideo).performClick()   // after three polls: each action once
        // The action pictures reach the upload screen as full URLs on serverUrl, in the meeting's
        // action order.
        assertEquals((1..2).map { "$serverUrl/files/action$it.png" }, next(UpMeetVideoActivity::class.java).getStringArrayListExtra("actions"))
        c.destroy()
    }

    /**
     * Takes a joined user through picking a three-second video, analysing it against the meeting's
     * action pictures, seeing the result and leaving, then checks what the server stored for that
     * user.
     */
    @Test
    fun videoAnalysisScoresFramesAndLeavingSendsTheResult() {
        signIn("13700000025")
        val id = addMeeting("舞蹈分析课", 0, 1, 2, 9).getInt("id")   // action9's picture is missing: no template
        // Starting at 0 hours makes the meeting current at once; the creator starts it and a
        // second user joins before the screen opens.
        post("/app/startMeeting", "meetingId" to id)
        signIn("13700000026")
        post("/app/joinMeeting", "meetingId" to id)
        val info = launch(MeetingInfoActivity::class.java) { putExtra("meetingId", id) }
        val iv = info.get().window.decorView
        waitUntil { iv.findViewById<TextView>(R.id.meetStatus).text == "进行中" }
        iv.findViewById<View>(R.id.upVideo).performClick()
        // The upload screen is built from the intent the click started, so the test holds its
        // controller.
        val up = Robolectric.buildActivity(UpMeetVideoActivity::class.java, next(UpMeetVideoActivity::class.java)).setup()
        val uv = up.get().window.decorView
        // Analysing before a video is picked is refused.
        uv.tap("上传分析")
        assertEquals("请上传视频", toast())

        // A 3 s video on the device: the picker finds it in the media store; its frames at 0..3 s
        // (Glide's video decoder reads them through MediaMetadataRetriever) are action1, action3,
        // action2 and an empty picture.
        val video = File(app.cacheDir, "dance.mp4").apply { writeBytes(app.resources.openRawResource(R.raw.video_action1).readBytes()) }
        val path = video.path
        // One media store row for the file, with a 3000 ms duration that matches the shadows
        // below, so the picker lists exactly this video.
        mediaStore(mapOf("_id" to 7, "_data" to path, "mime_type" to "video/mp4", "width" to 160, "height" to 120, "duration" to 3000,
            "_size" to video.length(), "bucket_display_name" to "Movies", "_display_name" to video.name, "bucket_id" to 3, "date_added" to 1))
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The player and the retriever both report 3000 ms for the path, the length the result
        // later shows as 00:03.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(3000, 0))
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        DataSource.setFileDescriptorTransform { _, _ -> path }   // the file Glide opens is this video
        ShadowBitmapFactory.setAllowInvalidImageData(false)      // so video bytes are not taken for a picture
        fun png(n: Int) = BitmapFactory.decodeStream(URL("$serverUrl/files/action$n.png").openStream())
        // s * 1000000 is s seconds in the retriever's microsecond unit, so frame index and second
        // coincide.
        listOf(png(1), png(3), png(2), Bitmap.createBitmap(80, 100, Bitmap.Config.ARGB_8888))
            .forEachIndexed { s, b -> ShadowMediaMetadataRetriever.addFrame(path, s * 1000_000L, b) }

        uv.tap("选择视频")
        // The picker is the library's own activity, built from the intent the tap started.
        val picker = Robolectric.buildActivity(PictureSelectorActivity::class.java, next(PictureSelectorActivity::class.java)).setup().get()
        val grid = picker.findViewById<RecyclerView>(com.luck.picture.lib.R.id.picture_recycler)
        waitUntil { grid.childCount == 1 }
        // Ticking the one video and confirming returns it to the upload screen, whose view model
        // then holds its path.
        grid.getChildAt(0).findViewById<View>(com.luck.picture.lib.R.id.btnCheck).performClick()
        picker.findViewById<View>(com.luck.picture.lib.R.id.picture_tv_ok).performClick()
        waitUntil { up.get().viewModel.videoPath.value == path }
        // A picked video makes the preview view visible.
        assertEquals(View.VISIBLE, up.get().findViewById<View>(R.id.mVideoView).visibility)
        uv.tap("上传分析")
        // The result screen is relaunched with the extras of the intent the analysis started.
        val result = launch(CompleteAnalysisActivity::class.java) { putExtras(next(CompleteAnalysisActivity::class.java)) }.get()
        // Two frames count and the scores average 50%, by the rule the last test of this class
        // traces: scores of 0.5 and up count, and the average takes every score.
        assertEquals(listOf("00:03", "2次", "50%"), listOf(R.id.tvTime, R.id.tvNumber, R.id.tvAverage).map { result.findViewById<TextView>(it).text.toString() })
        // The toolbar's first child closes the result screen.
        result.findViewById<ViewGroup>(R.id.toolbar).getChildAt(0).performClick()
        assertTrue(result.isFinishing)
        up.destroy()

        Thread.sleep(1000)   // the stand-in keeps the time spent in whole seconds
        // Leaving the meeting screen as a joined member shows a confirmation first; confirming
        // sends the result and closes the screen.
        iv.findViewById<ViewGroup>(R.id.toolbar).getChildAt(0).performClick()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick()
        waitUntil { info.get().isFinishing }
        // The only member is this user. Similarity and count match the result screen, and the
        // second slept above makes the stored duration nonzero.
        val me = detail(id).getJSONArray("userList").getJSONObject(0)
        assertEquals(listOf("50", 2), listOf(me.getString("similarity"), me.getInt("sameCount")))
        assertTrue(me.getLong("duration") > 0)
        info.destroy()
    }

    /**
     * Saving is refused in order: no title, then no start, then no end, and a start moved past the
     * end clears the end again.
     */
    @Test
    fun createRefusesMissingTitleStartOrEnd() {
        signIn("13700000027")
        val a = launch(CreateMeetingActivity::class.java).get()
        waitUntil { a.findViewById<RecyclerView>(R.id.recyclerView).childCount == 6 }
        val v = a.window.decorView
        v.tap("保存")
        assertEquals("请输入标题", toast())
        a.headerView.findViewById<EditText>(R.id.meetTitle).setText("夜跑")
        v.tap("保存")
        assertEquals("请选择开始时间", toast())
        val start = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 2) }
        pick(a.headerView.findViewById(R.id.startTime), start)
        v.tap("保存")
        assertEquals("请选择结束时间", toast())
        pick(a.headerView.findViewById(R.id.endTime), (start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 1) })
        // Start moves to four hours ahead, past the three-hour end, so the toast appears and the
        // end field is emptied; that leaves the joined string ending in a single space.
        pick(a.headerView.findViewById(R.id.startTime), (start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 2) })   // now after the end
        assertEquals("结束时间应大于开始时间 ", toast() + " " + a.headerView.findViewById<TextView>(R.id.endTime).text)
        // With the end cleared, saving asks for it again.
        v.tap("保存")
        assertEquals("请选择结束时间", toast())
        // Idling first lets pending work run, so the check that nothing was saved and the form
        // stayed open doesn't come too early.
        ShadowLooper.idleMainLooper()
        assertTrue(!a.isFinishing && post("/app/meetingList", "type" to 2).getJSONArray("data").length() == 0)
    }

    /**
     * An ended meeting's screen closes by itself, and leaving a meeting the user hasn't joined
     * shows no confirmation.
     */
    @Test
    fun meetingScreenLeavesByStatusAndBackAsksOnlyWhenJoined() {
        signIn("13700000028")
        // From three hours ago to one hour ago, posted without actions or remark.
        val ended = post("/app/addMeeting", "title" to "已结束", "startTime" to at(-3), "endTime" to at(-1)).getJSONObject("data").getInt("id")
        val open = addMeeting("未加入", 1).getInt("id")
        val c = launch(MeetingInfoActivity::class.java) { putExtra("meetingId", ended) }
        waitUntil { c.get().isFinishing }   // the first poll sees status 2, leaves and closes
        c.destroy()

        val d = launch(MeetingInfoActivity::class.java) { putExtra("meetingId", open) }
        // Back on an unjoined meeting closes the screen at once.
        d.get().findViewById<ViewGroup>(R.id.toolbar).getChildAt(0).performClick()
        waitUntil { d.get().isFinishing }
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null)
        d.destroy()
    }

    /**
     * Drives the result screen with given scores and a 65 s duration, then reads its three texts
     * and the two values it stores.
     */
    @Test
    fun analysisResultCountsFramesFromHalfAndAverages() {
        // The -1 defaults would show if the screen stored nothing; 65000 ms shows as "01:05".
        fun result(scores: String?) = launch(CompleteAnalysisActivity::class.java) { putExtra("time", 65000L); putExtra("anlyzerList", scores) }.get()
            .let { a -> listOf(R.id.tvTime, R.id.tvNumber, R.id.tvAverage).map { a.findViewById<TextView>(it).text.toString() } + sp.getInt("mSameCount", -1) + sp.getInt("mSimilarity", -1) }
        // In [0.5,0.3,1.0], 0.5 and 1.0 count, giving 2; the average of all three is 1.8 / 3 =
        // 60%.
        assertEquals(listOf("01:05", "2次", "60%", 2, 60), result("[0.5,0.3,1.0]"))
        // Zero scores and a missing list both give no count and 0%, and zeros are still stored.
        assertEquals(listOf("01:05", "0次", "0%", 0, 0), result("[0.0,0.0]"))
        assertEquals(listOf("01:05", "0次", "0%", 0, 0), result(null))
    }
}
