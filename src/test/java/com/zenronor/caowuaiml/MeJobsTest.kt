/*
 * Robolectric tests for the "我的" tab, training records, settings, the about screen, and the
 * admin's video list and editor, run against JobTest's server. Tests often build their expected
 * values by calling the server directly through post/data, then compare those values with what the
 * screens show. Videos a test creates are deleted at its end through /app/deleteUserVideo. The
 * editor tests prepare a local video with fake frames (video), register it with the media store
 * and pick it in the picture selector (pick). They then capture an analysed action (capture) and
 * choose dialog items (choose). Several helpers rely on JobTest members such as byText, mark,
 * mediaStore and nextStarted.
 */
package com.zenronor.caowuaiml

import android.app.Activity
import android.content.*
import android.content.pm.*
import android.graphics.Bitmap
import android.net.Uri
import android.os.*
import android.view.*
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.mikephil.charting.charts.BarChart
import com.google.gson.Gson
import com.luck.picture.lib.R.id.btnCheck
import com.luck.picture.lib.R.id.picture_recycler
import com.luck.picture.lib.R.id.picture_tv_ok
import com.luck.picture.lib.config.PictureSelectionConfig
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.zenronor.caowuaiml.model.AddBitmapBean
import com.zenronor.caowuaiml.model.entity.ListVideoBean
import com.zenronor.caowuaiml.utils.GlideEngine
import com.zenronor.caowuaiml.utils.sp
import com.zenronor.caowuaiml.view.MainActivity
import com.zenronor.caowuaiml.view.admin.*
import com.zenronor.caowuaiml.view.common.DanceResultActivity
import com.zenronor.caowuaiml.view.login.*
import com.zenronor.caowuaiml.view.me.*
import com.zenronor.caowuaiml.view.web.WebActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.LocalDate

/** Jobs 24-29: me page, records, settings, about, the admin's video list and video editor. */
@RunWith(RobolectricTestRunner::class)
class MeJobsTest : JobTest() {
    /**
     * Phone number that signs in as the administrator, whose me page shows the admin row.
     */
    private val admin = "13800000000"


    /**
     * Finds a view by its text, or by an EditText's hint, and clicks it; it throws if there is
     * none.
     */
    private fun Activity.tap(text: String) = window.decorView.byText(text)!!.performClick()
    private fun Activity.field(hint: String) = window.decorView.byText(hint) as EditText
    private fun Activity.text(id: Int) = window.decorView.text(id)
    /**
     * Unchecked cast of the adapter's data; a wrong T fails only when an element is used.
     */
    private fun <T> Activity.rows(id: Int) = (findViewById<RecyclerView>(id).adapter as BaseQuickAdapter<*, *>).data as List<T>
    /**
     * The holder exists only once that position is laid out; otherwise this throws.
     */
    private fun Activity.row(id: Int, i: Int) = findViewById<RecyclerView>(id).findViewHolderForAdapterPosition(i)!!.itemView
    /**
     * Takes the next started intent and asserts its target class.
     */
    private fun started(cls: Class<*>) = nextStarted()!!.also { assertEquals(cls.name, it.component!!.className) }

    private fun Activity.tapShows(text: String, message: String) {
        // Clearing the toast first means an older toast cannot satisfy the wait.
        ShadowToast.reset()
        tap(text)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(message, ShadowToast.getTextOfLatestToast())
    }

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /**
     * Returns the "data" member of the server's JSON reply.
     */
    private fun data(path: String, vararg form: Pair<String, Any>) = post(path, *form).get("data")

    /** The admin's videos whose title holds [title], as the server lists them. */
    private fun videos(title: String) = (data("/app/userVideoList", "keyword" to title) as JSONArray)
        .let { a -> (0 until a.length()).map { Gson().fromJson(a.getJSONObject(it).toString(), ListVideoBean::class.java) } }

    /**
     * A limit of 0 asks for the week's data and a limit of 1 for the month's, as expectedBars uses
     * it.
     */
    private fun motion(limit: Int) = data("/app/mainData", "limit" to limit) as JSONObject

    /** A chart's slot count and bars above zero (slot -> height). */
    private fun View.bars(id: Int) = findViewById<BarChart>(id).data!!.dataSets[0].entries.let { e -> e.size to e.filter { it.y != 0f }.associate { it.x.toInt() to it.y } }

    /** The server's records by day in week slots (Monday = 0) or month slots (1st = 0). */
    private fun expectedBars(month: Boolean, key: String) = motion(if (month) 1 else 0).getJSONObject("motionData")
        .getJSONArray("recordByDay").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.associate {
            // The first 10 characters of trainTime are parsed as an ISO date. A Wednesday goes to
            // week slot 2 and the 15th to month slot 14. If two records share a slot, associate
            // keeps the later one.
            LocalDate.parse(it.getString("trainTime").take(10)).let { d -> if (month) d.dayOfMonth - 1 else d.dayOfWeek.value - 1 } to
                it.getString(key).toFloat()
        }

    /** Opens the "我的" tab of the main screen. */
    private fun me(): View {
        // Tab 3 of the bottom navigation is MeFragment.
        val main = launch(MainActivity::class.java).get()
        main.findViewById<ViewGroup>(R.id.page_navigation_view).getChildAt(3).performClick()
        waitUntil { main.supportFragmentManager.fragments.any { it is MeFragment && it.view != null } }
        return main.supportFragmentManager.fragments.first { it is MeFragment }.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.click(id: Int) = window.decorView.click(id)

    @Test
    fun mePageShowsProfileTotalsAndBarsSwitchesWeekMonthAndLinks() {
        signIn(admin)
        val me = me()
        // Waits until both the profile reply and the training totals have been drawn.
        waitUntil { me.text(R.id.userName) == "管理员" && me.text(R.id.trainSum).isNotEmpty() }
        // Age comes from the server, and the height and weight are expected as 175 and 70.
        assertEquals("${(data("/app/userInfo") as JSONObject).getString("age")} 175 70", "${me.text(R.id.age)} ${me.text(R.id.height)} ${me.text(R.id.weight)}")
        assertEquals(View.VISIBLE, me.findViewById<View>(R.id.llAdamin).visibility)
        val week = motion(0)
        assertEquals(week.getJSONObject("motionData").run { "${getInt("trainSum")} ${getInt("costSum")} " } +
            String.format("%.1f", week.getJSONObject("bodyData").getDouble("BMI")),
            "${me.text(R.id.trainSum)} ${me.text(R.id.totalCal)} ${me.text(R.id.BMI)}")
        // The week chart has 7 slots, and only slots with a non-zero bar are compared.
        assertEquals(7 to expectedBars(false, "cost"), me.bars(R.id.hotChart))
        // Month charts have 32 slots.
        val month = listOf(32 to expectedBars(true, "cost"), 32 to expectedBars(true, "score"))
        me.click(R.id.month)   // a late week reply is drawn in month slots too, so the wait is for the month's bars
        waitUntil { listOf(me.bars(R.id.hotChart), me.bars(R.id.scoreChart)) == month }
        // After the switch, the total shows the month's figure.
        assertEquals(motion(1).getJSONObject("motionData").getInt("trainSum").toString(), me.text(R.id.trainSum))
        me.click(R.id.week)
        // Back in week mode, the chart again has 7 slots.
        waitUntil { me.bars(R.id.hotChart).first == 7 }
        // Each entry must start its screen with no extras.
        mapOf(R.id.setting to SettingActivity::class.java, R.id.new_teaching to SensorActivity::class.java,
            R.id.trainRecord to TrainRecordActivity::class.java, R.id.llAdamin to EditListActivity::class.java
        ).forEach { (id, cls) -> me.click(id); assertEquals(0, started(cls).extras?.size() ?: 0) }
        me.click(R.id.avatar)
        // The avatar opens the profile form in edit mode.
        assertTrue(started(PerfectInformationActivity::class.java).getBooleanExtra("edit", false))
    }

    @Test
    fun newUserGetsTheProfileFormNoAdminEntryAndTodaysRecordInTodaysSlots() {
        signIn(admin)
        // The admin creates a video that the new user can record against; it is deleted at the
        // end.
        val id = data("/app/addOrUpdateVideo", "title" to "slot-test", "url" to "/files/s.mp4", "typeId" to 1)
        signIn("13712340001")
        // A score of 77.6 is expected to show as a bar of 78 below, so it is rounded.
        post("/app/addOrTrainRecord", "videoId" to id, "score" to 77.6, "trainDuration" to 90, "cost" to 33)
        val me = me()
        waitUntil { me.text(R.id.trainSum) == "1" }
        // Takes the profile form that a new user is sent to.
        next(PerfectInformationActivity::class.java)
        assertEquals(View.GONE, me.findViewById<View>(R.id.llAdamin).visibility)
        val today = LocalDate.now()
        // A fresh user's only record falls in today's slot, for example slot 0 on a Monday.
        assertEquals(listOf(7 to mapOf(today.dayOfWeek.value - 1 to 33f), 7 to mapOf(today.dayOfWeek.value - 1 to 78f)),
            listOf(me.bars(R.id.hotChart), me.bars(R.id.scoreChart)))
        me.click(R.id.month)
        waitUntil { me.bars(R.id.hotChart).first == 32 }
        assertEquals(32 to mapOf(today.dayOfMonth - 1 to 33f), me.bars(R.id.hotChart))
        // The axis label for slot dayOfMonth - 1 is the day number itself.
        assertEquals("${today.dayOfMonth}", me.findViewById<BarChart>(R.id.hotChart).xAxis.valueFormatter!!.getFormattedValue(today.dayOfMonth - 1f))
        // Only the admin can delete the test video.
        signIn(admin)
        post("/app/deleteUserVideo", "videoId" to id)
    }

    @Test
    fun recordsListTheUsersRecordsAndOpenTheStoredResult() {
        signIn("13900000001")
        val list = launch(TrainRecordActivity::class.java).get()
        // The first page of up to 20 records, as the screen requests it.
        val expected = data("/app/userTrainRecordList", "curPage" to 1, "pageSize" to 20) as JSONArray
        waitUntil { list.rows<Any>(R.id.recyclerView).size == expected.length() }
        list.row(R.id.recyclerView, 0).performClick()
        val intent = started(DanceResultActivity::class.java)
        // The result screen is opened in stored-result mode, not after a live dance.
        assertTrue(intent.getBooleanExtra("isResult", false))
        val result = open(intent)
        // The score is shown rounded, so 77.6 would read 78.
        assertEquals(expected.getJSONObject(0).run { "${getString("videoName")} ${Math.round(getDouble("score"))} ${getInt("cost")}" },
            "${result.text(R.id.name)} ${result.text(R.id.score)} ${result.text(R.id.tvQk)}")
    }

    @Test
    fun settingsMasksThePhoneOpensAboutAndSignOutClearsTheSession() {
        signIn(admin)
        val settings = launch(SettingActivity::class.java).get()
        // The first three and last four digits stay visible.
        assertEquals("138****0000", settings.text(R.id.userPhone))
        settings.click(R.id.about)
        started(AboutActivity::class.java)
        settings.click(R.id.loginOut)
        started(LoginMainActivity::class.java)
        // Signing out empties the shared preferences.
        assertTrue(sp.all.isEmpty())
        // With no stored phone, a placeholder is shown.
        assertEquals("暂无手机号", launch(SettingActivity::class.java).get().text(R.id.userPhone))
    }

    @Test
    fun aboutShowsTheVersionOpensBothPagesAndFallsBackWithoutAMarket() {
        val about = launch(AboutActivity::class.java).get()
        // The text is never null, so this passes only when versionName is non-empty and matches.
        assertEquals(app.packageManager.getPackageInfo(app.packageName, 0).versionName!!.ifEmpty { null }, about.text(R.id.appVersion))
        // The privacy page uses type 1 and the user agreement uses type 0 in the richText url.
        mapOf(R.id.policy to "隐私政策 1", R.id.tvUser to "用户协议 0").forEach { (id, page) ->
            about.click(id)
            val web = started(WebActivity::class.java)
            assertEquals(page, "${web.getStringExtra("title")} ${web.getStringExtra("url")!!.substringAfter("/view/richText?type=")}")
        }
        // From here on, an intent no activity can handle fails to start, so the market link falls
        // back to a toast.
        shadowOf(app).checkActivities(true)
        about.tapShows("去应用市场评分", "您的手机没有安装Android应用市场")
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.packageName}"))
        // Registers an activity for the market intent so that it can now be started.
        shadowOf(app.packageManager).addResolveInfoForIntent(market, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "market"; name = "Market" }
        })
        about.click(R.id.about)
        // The started intent carries the market details uri for this package.
        assertEquals(market.data, nextStarted()!!.data)
    }

    @Test
    fun videoListSearchesByKeywordDeletesOnlyAfterTheConfirmAndOpensTheEditor() {
        signIn(admin)
        // Ensures at least one row that a keyword search can find and delete.
        data("/app/addOrUpdateVideo", "title" to "删除测试", "url" to "/files/d.mp4", "typeId" to 2)
        val list = launch(EditListActivity::class.java).get()
        val titles = { list.rows<ListVideoBean>(R.id.editRl).map { it.title } }
        // With an empty keyword, the list must match the server's full list in order.
        waitUntil { titles() == videos("").map { it.title } }
        list.field("请输入关键字搜索").setText("删除测试")
        waitUntil { titles() == listOf("删除测试") }
        list.row(R.id.editRl, 0).click(R.id.ivEdit)
        // The editor receives the row's bean as the "data" extra.
        assertEquals("删除测试", (started(AddVideoActivity::class.java).getSerializableExtra("data") as ListVideoBean).title)
        list.row(R.id.editRl, 0).click(R.id.ivDel)
        // Canceling must leave the row in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick() // a mistaken tap
        list.row(R.id.editRl, 0).click(R.id.ivDel)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After confirmation, the row disappears from the list and from the server.
        waitUntil { titles().isEmpty() }
        assertEquals(0, videos("删除测试").size)
    }

    /** A video the player and the frame grabber know; its frames show a marked pose or nothing. */
    private fun video(name: String, pose: Boolean, ms: Int = 2000): File {
        // The file's bytes come from a bundled raw video; the shadows below give it its length and
        // frames.
        val f = File(app.getExternalFilesDir(null), name).apply { writeBytes(app.resources.openRawResource(R.raw.video_action1).readBytes()) }
        val source = DataSource.toDataSource(app, Uri.parse(f.path))
        // Registers the duration in milliseconds for the player.
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(ms, 0))
        val frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        // When pose is true, 14 points are marked with values 101 to 114; the capture check later
        // looks for 114.
        if (pose) listOf(21 to 16, 18 to 26, 18 to 34, 32 to 16, 34 to 26, 34 to 34, 24 to 37, 24 to 47, 24 to 57, 29 to 37, 31 to 47,
            32 to 57, 26 to 4, 26 to 12).forEachIndexed { k, (x, y) -> frame.mark(101 + k, x, y) }
        // The same frame is added at every millisecond from 0 to ms, with times in microseconds,
        // so any seek finds a frame.
        for (t in 0..ms.toLong()) ShadowMediaMetadataRetriever.addFrame(source, t * 1000, frame)
        return f
    }

    /** Taps the video area, in the picker the video [f] and OK; waits for the strip of [cells] seconds (0 to its length). */
    private fun AddVideoActivity.pick(f: File, cells: Int = 3) {
        // A single media store row, so the picker lists this file at position 0.
        mediaStore(mapOf("_id" to 1L, "_data" to f.path, "mime_type" to "video/mp4", "width" to 160, "height" to 120, "duration" to 2000L,
            "_size" to f.length(), "_display_name" to f.name, "bucket_id" to 1L, "bucket_display_name" to "Movies", "date_added" to 1L))
        forgetLastPickerOpen()
        // Granted beforehand so that the picker opens its list without asking.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        click(R.id.llAdd)
        val picker = open(nextStarted()!!)
        assertTrue(PictureSelectionConfig.imageEngine is GlideEngine)
        waitUntil { picker.findViewById<RecyclerView>(picture_recycler).findViewHolderForAdapterPosition(0) != null }
        picker.row(picture_recycler, 0).click(btnCheck)
        picker.click(picture_tv_ok)
        // A 2 s video gives 3 cells (0, 1 and 2 s), and a 3 s video gives 4.
        waitUntil { rows<Long>(R.id.imgRl).size == cells }
    }

    private fun AddVideoActivity.choose(view: Int, item: Int) {
        click(view)
        // Clicking the field opens a list dialog; the item index is clicked in the latest dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
    }

    private fun AddVideoActivity.capture() {
        tap("添加动作")
        // Waits until the analysed action row appears.
        waitUntil { rows<AddBitmapBean>(R.id.addRecycler).isNotEmpty() }
    }

    @Test
    fun editorAddsAPickedVideoWithAnAnalysedActionAndTheListShowsIt() {
        signIn(admin)
        // The list's add button opens the editor with an intent, which is then built here.
        launch(EditListActivity::class.java).get().tap("添加")
        val add = open(started(AddVideoActivity::class.java)) as AddVideoActivity
        add.pick(video("dance1.mp4", true))
        assertEquals("00:02", add.text(R.id.tvTime))
        // The looping video starts again and the strip snaps back; dragged one cell from there, the player is at 1 s.
        val strip = add.findViewById<RecyclerView>(R.id.imgRl)
        // Waits for the strip to scroll forward and then snap back to the start.
        waitUntil { strip.computeHorizontalScrollOffset() > 0 }
        waitUntil { strip.computeHorizontalScrollOffset() == 0 }
        // The move goes left by one 60 dp cell converted to pixels, plus the touch slop. For
        // example, at density 2 with a slop of 16 px, x = 300 - 120 - 16 = 164.
        val x = 300 - 60 * app.resources.displayMetrics.density - ViewConfiguration.get(add).scaledTouchSlop   // a drag scrolls past the slop
        // Down, move and up events, 500 ms apart, at y = 30.
        listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to x, MotionEvent.ACTION_UP to x).forEachIndexed { i, (action, at) ->
            strip.dispatchTouchEvent(MotionEvent.obtain(0, i * 500L, action, at, 30f, 0))
        }
        waitUntil { true }   // the player seeks
        // One cell dragged equals one second of video.
        assertEquals(1000L, add.findViewById<StandardGSYVideoPlayer>(R.id.mVideoView).gsyVideoManager.currentPosition)
        add.capture()
        val row = add.rows<AddBitmapBean>(R.id.addRecycler).single()
        // The captured row is checked, has an analysed bitmap, and its data holds the last marked
        // value.
        assertTrue(row.isCheck && row.analyseBitmap != null && row.analyseData.contains("\"c\":114,\"d\":1.0"))
        add.choose(R.id.tvLevel, 1)
        add.choose(R.id.tvType, 1)
        // Item 1 in each dialog gives these labels.
        assertEquals("一般 街舞", "${add.text(R.id.tvLevel)} ${add.text(R.id.tvType)}")
        add.field("请输入标题").setText("新舞蹈")
        add.field("请输入热量").setText("66")
        add.tapShows("保存", "保存成功")
        assertTrue(add.isFinishing)
        val saved = videos("新舞蹈").single()
        // The type item at index 1 is saved as typeId 2, and time is the video length in seconds.
        assertEquals("一般 2 66 2", "${saved.level} ${saved.typeId} ${saved.energy} ${saved.time}")
        // The video and cover were uploaded and stored under /files/, and the action list includes
        // the analysed data.
        assertTrue(saved.url.startsWith("/files/") && saved.cover.startsWith("/files/") && saved.action.contains("analyseData"))
        val list = launch(EditListActivity::class.java).get()
        waitUntil { list.rows<ListVideoBean>(R.id.editRl).any { it.title == "新舞蹈" } }
        // Removes the saved video so later tests do not see it.
        post("/app/deleteUserVideo", "videoId" to saved.id)
    }

    @Test
    fun editorSaveRefusesAnEmptyActionListAPoselessFrameAndEachMissingField() {
        signIn(admin)
        val add = launch(AddVideoActivity::class.java).get()
        // With no actions at all, saving stops at the first check.
        add.tapShows("保存", "请添加动作分析数据")
        add.pick(video("blank.mp4", false))
        // A frame without marked points cannot be analysed, so no action row is added.
        add.tapShows("添加动作", "动作分析异常，请稍后再试！")
        add.tapShows("保存", "请添加动作分析数据")
        add.pick(video("dance2.mp4", true, 3000), 4)   // a second video: its own length, and its loading dialog closes
        assertEquals("00:03", add.text(R.id.tvTime))
        // The picker's loading dialog must close before a capture.
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        add.capture()
        // The checks run in order: title, energy, type and then level, so each fix reveals the
        // next missing field.
        add.tapShows("保存", "请输入标题")
        add.field("请输入标题").setText("缺项")
        add.tapShows("保存", "请输入热量")
        add.field("请输入热量").setText("10")
        add.tapShows("保存", "请选择分类")
        add.choose(R.id.tvType, 0)
        add.tapShows("保存", "请选择等级")
        // None of the refused saves reached the server.
        assertEquals(0, videos("缺项").size)
    }

    @Test
    fun editorInEditModeFillsTheFormFromTheRowAndSavesKeepingVideoAndCover() {
        signIn(admin)
        // Two stored actions with empty analysis at 1 s and 3 s.
        val action = """[{"analyseData":"[]","position":1000},{"analyseData":"[]","position":3000}]"""
        data("/app/addOrUpdateVideo", "title" to "编辑测试", "url" to "/files/e.mp4", "cover" to "/files/e.png", "typeId" to 3,
            "time" to 5, "level" to "困难", "energy" to "80", "action" to action)
        // The editor opens in edit mode with the server's own row as its data extra.
        val add = launch(AddVideoActivity::class.java) { putExtra("data", videos("编辑测试").single()) }.get()
        waitUntil { add.rows<AddBitmapBean>(R.id.addRecycler).size == 2 }
        // Rows from stored actions are checked but have no captured bitmap.
        assertTrue(add.rows<AddBitmapBean>(R.id.addRecycler).all { it.isCheck && it.analyseBitmap == null })
        // A 5 s video gives 6 cells, one per second from 0 to 5.
        assertEquals(6, add.rows<Long>(R.id.imgRl).size)
        // typeId 3 is shown as the third type's label.
        assertEquals("00:05 困难 广场舞 80", "${add.text(R.id.tvTime)} ${add.text(R.id.tvLevel)} ${add.text(R.id.tvType)} ${add.field("请输入热量").text}")
        add.field("请输入标题").setText("编辑后")
        add.tapShows("保存", "保存成功")
        val saved = videos("编辑后").single()
        // Only the title changed; the url, cover, time and action are saved as they were.
        assertEquals("/files/e.mp4 /files/e.png 5 $action", "${saved.url} ${saved.cover} ${saved.time} ${saved.action}")
        // A local file saved for this video's id: uploaded, and this record updated, not a second one added.
        val cover = File(app.cacheDir, "c.png").apply { outputStream().use { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The view model is driven directly, with a local video path and cover path.
        AdminVM().apply {
            videoPath.value = video("e2.mp4", false).path; title.value = "编辑后"; energy.value = "80"; type.value = 3; level.value = "困难"
            // Passing the existing id makes this an update of the same record.
            saveVideo(action, cover.path, saved.id)
        }
        // single() also checks that no second record with this title was created.
        waitUntil { videos("编辑后").single().url != saved.url }
        post("/app/deleteUserVideo", "videoId" to saved.id)
    }
}
