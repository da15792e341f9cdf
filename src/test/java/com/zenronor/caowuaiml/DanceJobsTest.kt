/*
 * Robolectric tests of the dance flow: the video detail and ranking, mode choice, TV search, the
 * level screen, both dance screens with their grading, the result screen and the AI practice. The
 * camera is faked through LensEngine.frameSource, and players get their durations from
 * ShadowMediaPlayer. Time moves in two ways: idle and waitUntil poll with real sleeps for work
 * that finishes off the main thread, while later only steps the main looper's clock.
 */
package com.zenronor.caowuaiml

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorManager
import android.provider.MediaStore
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.gson.Gson
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.huawei.hms.mlsdk.common.LensEngine
import com.huawei.hms.mlsdk.skeleton.MLSkeleton
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.yanbo.lib_screen.manager.DeviceManager
import com.zenronor.caowuaiml.model.entity.VideoInfo
import com.zenronor.caowuaiml.utils.put
import com.zenronor.caowuaiml.utils.serverUrl
import com.zenronor.caowuaiml.utils.skeleton.camera.transactor.LensEngineLister
import com.zenronor.caowuaiml.utils.sp
import com.zenronor.caowuaiml.view.MainActivity
import com.zenronor.caowuaiml.view.common.*
import com.zenronor.caowuaiml.view.common.adapter.DancerItemAdapter
import com.zenronor.caowuaiml.view.home.*
import com.zenronor.caowuaiml.view.me.SensorActivity
import com.zenronor.caowuaiml.widget.RhythmAnimateView
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.*
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit.MILLISECONDS

/**
 * Each test signs in with a phone number that no other test uses, so records posted in one test
 * never appear as another test's own record.
 */
@RunWith(RobolectricTestRunner::class)
class DanceJobsTest : JobTest() {
    private val gson = Gson()

    @After
    fun reset() {
        // The fake camera and the two discovery properties are global to the JVM, so they are
        // cleared after every test; otherwise a later test would see a dancer or receivers it did
        // not set up.
        LensEngine.frameSource = null
        listOf("lelink.receivers", "cling.devices").forEach { System.clearProperty(it) }
    }

    /** The VideoInfo the server sends, as DanceInfoActivity loads it. */
    private fun video(id: Int) = gson.fromJson(post("/app/videoDetail", "videoId" to id).getJSONObject("data").toString(), VideoInfo::class.java)

    /** The template pose of the first action of [v]. */
    private fun pose(v: VideoInfo) = skeleton(JSONArray(JSONArray(v.action).getJSONObject(0).getString("analyseData")).getJSONObject(0).toString())

    private fun skeleton(json: String) = gson.fromJson(json, MLSkeleton::class.java)

    /** The camera shows a dancer in pose [s] (a marker on each joint, 1/8 scale), or nobody. */
    private fun camera(s: MLSkeleton?) {
        // A 100×180 frame at 1/8 scale: a joint at (400, 720) is marked at pixel (50, 90).
        val frame = Bitmap.createBitmap(100, 180, Bitmap.Config.ARGB_8888)
        // Only joints with a positive score are marked, which are the same joints GraphicOverlay
        // draws.
        s?.joints?.filter { it.score > 0 }?.forEach { j -> frame.mark(j.type, (j.pointX / 8).toInt(), (j.pointY / 8).toInt()) }
        // The same bitmap is returned on every call, so the pose stays in view until camera is
        // called again; with null the frame stays blank.
        LensEngine.frameSource = { frame }
    }

    /**
     * MediaInfo takes the duration and a preparation delay; a delay of 0 means the player is ready
     * at once.
     */
    private fun media(url: String, ms: Int) = ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(ms, 0))

    /** waitUntil with the main looper's clock (frames, player) at a tenth of the pace of real time. */
    private fun idle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            // The 20 s deadline is in real time; at 1 ms of looper clock per 10 ms sleep, a
            // condition must hold within about 2 s of app time.
            assertTrue("condition not reached", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper(1, MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** Moves the main looper's clock on by [ms], in steps (animations advance). */
    private fun later(ms: Int) = repeat(ms / 100) { ShadowLooper.idleMainLooper(100, MILLISECONDS) }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Waits until the first row is bound and taps it, so callers always pick the first entry of
     * the list.
     */
    private fun Activity.tapRow(id: Int) = findViewById<RecyclerView>(id).let { rv ->
        waitUntil { rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }
    private fun Intent.video() = getParcelableExtra<VideoInfo>("video")
    private fun Intent.ints(vararg names: String) = names.map { getIntExtra(it, -1) }

    /** The camera surface exists: the screen's lens engine starts. */
    private fun surfaceCreated(a: Activity) {
        // Robolectric's SurfaceView never creates a surface by itself, so the screen's callbacks
        // are called by hand once the screen has registered them.
        val holder = shadowOf(a.findViewById<SurfaceView>(R.id.surfaceView)).fakeSurfaceHolder
        idle { holder.callbacks.isNotEmpty() }
        holder.callbacks.forEach { it.surfaceCreated(holder) }
    }

    private fun ranking(a: Activity) = a.findViewById<RecyclerView>(R.id.recyclerView).adapter as DancerItemAdapter

    @Test
    fun detailShowsTheVideoAndRankingOwnRecordFirstPreviewsAndHandsTheVideoOn() {
        signIn("13955500001")
        // A score of 50 for video 1 gives this user an own record before the detail screen opens.
        post("/app/addOrTrainRecord", "videoId" to 1, "score" to 50, "trainDuration" to 60)
        val a = launch(DanceInfoActivity::class.java) { putExtra("video", 1) }.get()
        val list = ranking(a).data
        waitUntil { list.isNotEmpty() && a.text(R.id.video_name).isNotEmpty() }
        assertEquals(listOf("入门热身操", "45千卡", "初级"), listOf(R.id.video_name, R.id.cal, R.id.video_difficulty).map { a.text(it) })
        // The own record comes first with its posted score, read back as 50.0.
        assertEquals(listOf(true, 50.0), listOf(list[0].myRecord, list[0].score))
        // The remaining rows are numbered 1, 2, … with no gap, so the own row takes no rank number
        // of its own.
        assertEquals((1 until list.size).toList(), list.drop(1).map { it.sort })
        a.click(R.id.start_dance)
        // The whole VideoInfo is handed on, and it equals what the server's detail reply decodes
        // to.
        assertEquals(video(1), next(ProjectionModeActivity::class.java).video())
        a.click(R.id.video_preview)   // the preview plays the url it is given
        val preview = next(DancePreviewActivity::class.java)
        // Registered after the preview intent is read but before the player is built, so the url
        // has a 3000 ms duration when it is prepared.
        media("$serverUrl/files/video1.mp4", 3000)
        val p = Robolectric.buildActivity(DancePreviewActivity::class.java, preview).setup().get()
        waitUntil { p.findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer).isInPlayingState }
        val url2 = "$serverUrl/files/video2.mp4"   // left while still loading: it never starts
        // This clip has a 1000 ms preparation delay; the screen is destroyed before the delay
        // ends, and later(1500) moves the clock past it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url2), ShadowMediaPlayer.MediaInfo(3000, 1000))
        val left = Robolectric.buildActivity(DancePreviewActivity::class.java, Intent(preview).putExtra("url", url2)).setup().pause().stop().destroy()
        later(1500)
        assertFalse(left.get().findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer).isInPlayingState)

        // Video id 99 is not on the server, so the detail screen shows a toast, and the preview
        // button answers with a toast of its own.
        val gone = launch(DanceInfoActivity::class.java) { putExtra("video", 99) }.get()
        waitUntil { ShadowToast.getTextOfLatestToast() == "视频不存在" }
        gone.click(R.id.video_preview)
        assertEquals("找不到此视频，或被删除", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rankingPagesAppendWithoutRepeatingTheOwnRecordAndAShortPageEnds() {
        // Eleven users score 90 down to 80; the last one, i = 20, scores 80 and ranks below the
        // other ten.
        for (i in 10..20) {   // the last one, who looks, ranks 11th: on the second page
            signIn("139555001$i")
            post("/app/addOrTrainRecord", "videoId" to 4, "score" to 100 - i, "trainDuration" to 60)
        }
        val a = launch(DanceInfoActivity::class.java) { putExtra("video", 4) }.get()
        val adapter = ranking(a)
        // Eleven rows: the own record on top, followed by the ten users ranked above it.
        waitUntil { adapter.data.size == 11 }
        assertEquals(listOf(true, false), adapter.data.take(2).map { it.myRecord })
        later(100)   // the adapter lets load-more on again 50 ms after a page that fills the list
        a.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(adapter.itemCount - 1)
        waitUntil { adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        // The page that brings rank 11 does not add the own row a second time.
        assertEquals(1, adapter.data.count { it.myRecord })
        assertEquals((1 until adapter.data.size).toList(), adapter.data.drop(1).map { it.sort })

        // Without an item animator, removed and moved rows are rebound at once and no holder is
        // kept for an animation.
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView).apply { itemAnimator = null }
        (rv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(1, 0)
        waitUntil { rv.findViewHolderForAdapterPosition(2) != null }
        val reused = rv.findViewHolderForAdapterPosition(2)!!   // a rank badge row's view, its plain number hidden,
        adapter.removeAt(0)                                      // bound again for row 1 shows the number
        // removeAt only posts the change; waiting until no updates are pending makes sure the
        // rebind has run.
        waitUntil { !rv.hasPendingAdapterUpdates() }
        assertTrue(rv.findViewHolderForAdapterPosition(1) === reused && reused.itemView.findViewById<View>(R.id.sort).visibility == View.VISIBLE)
    }

    @Test
    fun modeIsKeptAndOpensTvSearchOrTheLevelScreenWithTheVideo() {
        signIn("13955500003")
        val v = video(6)
        fun mode() = launch(ProjectionModeActivity::class.java) { putExtra("video", v) }.get()
        mode().click(R.id.next)   // TV by default
        assertEquals(v, next(TVProjectionSearchActivity::class.java).video())
        mode().click(R.id.mode_phone)
        // The phone choice is kept in shared preferences under dance_mode, so a new mode screen
        // starts from it.
        assertFalse(sp.getBoolean("dance_mode", true))
        val a = mode()
        // With phone mode stored, the TV button is drawn without its background.
        assertNull(a.findViewById<View>(R.id.mode_tv).background)
        a.click(R.id.next)
        val i = next(SensorActivity::class.java)
        assertEquals(listOf(v, true), listOf(i.video(), i.getBooleanExtra("data", false)))
    }

    @Test
    fun tvSearchListsReceiversConnectsOrSkipsAndDlnaListsDevices() {
        signIn("13955500004")
        val v = video(6)
        System.setProperty("lelink.receivers", "客厅电视@living-room.local")
        val a = launch(TVProjectionSearchActivity::class.java) { putExtra("video", v) }.get()
        a.tapRow(R.id.tvRecycler)
        var i = next(SensorActivity::class.java)
        // A tapped receiver leads to the level screen with that receiver and isTV set to false.
        assertEquals(listOf(v, "客厅电视", false), listOf(i.video(), i.getParcelableExtra<LelinkServiceInfo>("lelinkServiceInfo")!!.name, i.getBooleanExtra("isTV", true)))
        a.click(R.id.next)   // skip: no casting
        i = next(SensorActivity::class.java)
        // Skipping carries no receiver, but isTV is true.
        assertEquals(listOf(v, true), listOf(i.video(), i.getBooleanExtra("isTV", false)))

        System.clearProperty("lelink.receivers")
        val none = launch(TVProjectionSearchActivity::class.java) { putExtra("video", v) }.get()
        // With no receivers, the list ends in the retry text.
        waitUntil { none.text(R.id.tvTag) == "暂未发现设备，点击重试" }

        System.setProperty("cling.devices", "卧室电视@http://bedroom.local/dlna.xml")
        launch(TVProjectionSearchDirectlyActivity::class.java) { putExtra("video", v) }.get().tapRow(R.id.tvRecycler)
        assertEquals(v, next(SensorActivity::class.java).video())
        assertEquals("卧室电视", DeviceManager.getInstance().currClingDevice.device.details.friendlyName)
    }

    @Test
    fun levelMovesOnWhenUprightToTheScreenItsExtrasName() {
        signIn("13955500005")
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        // For TYPE_ORIENTATION, values[1] is the pitch, which tilt sets.
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)
        sensors.addSensor(sensor)
        fun tilt(pitch: Float) = sensors.sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(1).setValues(floatArrayOf(0f, pitch, 0f)).build())
        val v = video(6)
        val tv = LelinkServiceInfo("客厅电视", "living-room.local")
        fun level(extras: Intent.() -> Unit): Intent {
            val c = launch(SensorActivity::class.java, extras)
            // |−40| = 40 is 50 away from 90, outside LevelView's tolerance of 5, so nothing
            // starts.
            tilt(-40f)
            assertNull(nextStarted())
            // |−88| = 88 is within 5 of 90, so the next screen is started.
            tilt(-88f)
            c.pause()
            return nextStarted()!!
        }
        var i = level { putExtra("video", v); putExtra("data", true); putExtra("isTV", true) }
        assertEquals(listOf(DancingLandActivity::class.java.name, v), listOf(i.component!!.className, i.video()))
        i = level { putExtra("video", v); putExtra("data", true); putExtra("lelinkServiceInfo", tv) }
        assertEquals(listOf(DancingActivity::class.java.name, v, tv), listOf(i.component!!.className, i.video(), i.getParcelableExtra("lelinkServiceInfo")))
        // The extras choose the screen: isTV leads to DancingLandActivity, a receiver leads to
        // DancingActivity, and no extras at all lead to HuaweiAiActivity.
        assertEquals(HuaweiAiActivity::class.java.name, level {}.component!!.className)
    }

    @Test
    fun portraitDanceGradesTheIconAtItsActionFromTheCameraAndOpensTheResult() {
        signIn("13955500002")
        val v = video(5)   // actions at 1000 (start pose), 5000 and 9000 ms
        // The portrait screen reads the video id stored here; with no id stored nothing plays, as
        // in the combo test.
        put(sp, "videoId", 5)
        media("$serverUrl${v.url}", 6000)
        camera(pose(v))
        ShadowChoreographer.setPaused(true)   // animations move with the looper's clock only
        val c = launch(DancingActivity::class.java) { putExtra("video", v) }
        val a = c.get()
        val icons = a.findViewById<FrameLayout>(R.id.frameLayout)
        surfaceCreated(a)
        // Waits until the similarity shown for the camera passes 90.
        idle { a.text(R.id.tvAnalysis).filter { it.isDigit() }.toInt() > 90 }
        idle { icons.childCount == 1 }   // after the countdown, at 1000 ms of playing
        assertEquals(View.GONE, a.findViewById<View>(R.id.gideText).visibility)
        later(4600)                      // the icon reaches the centre
        // The held template pose is graded DANCER, the top band.
        assertEquals(1, a.DANCER)
        later(2000)
        val i = next(DanceResultActivity::class.java)
        assertEquals(v, i.video())
        // Only one DANCER is counted, with no other grade and no combo.
        assertEquals(listOf(1, 0, 0, 0, 0), i.ints("DANCER", "PERFECT", "GOOD", "MISS", "comboNumBer"))
        assertEquals(48L, i.getLongExtra("score", 0))
        c.destroy()
    }

    @Test
    fun landscapeDancePlaysTheVideoItIsGivenAndOpensTheResultWithIt() {
        signIn("13955500006")
        val v = video(6)   // an action at 0 ms
        media("$serverUrl${v.url}", 3000)
        camera(pose(v))
        ShadowChoreographer.setPaused(true)
        val c = launch(DancingLandActivity::class.java) { putExtra("video", v) }
        val a = c.get()
        assertEquals("体态测评操", a.text(R.id.name))
        surfaceCreated(a)
        // The landscape screen shows the similarity as a bare number.
        idle { (a.text(R.id.tvAnalysis).toFloatOrNull() ?: 0f) > 90 }
        later(4600)
        // One DANCER is worth 50 on this screen, the same rate as in the landscape band test.
        assertEquals("50分", a.text(R.id.score))
        idle { a.findViewById<View>(R.id.gideText).visibility == View.GONE }   // after 3, 2, 1 it plays
        later(3000)
        val i = next(DanceResultActivity::class.java)
        assertEquals(v, i.video())
        assertEquals(listOf(1, 0), i.ints("DANCER", "MISS"))
        c.destroy()
        val result = Robolectric.buildActivity(DanceResultActivity::class.java, i).setup().get()
        assertEquals("00:03", result.text(R.id.tvTimeLong))
        // The record reaches the server with a training duration of 3 seconds.
        waitUntil { post("/app/userTrainRecordList", "curPage" to 1, "pageSize" to 20).getJSONArray("data").optJSONObject(0)?.getInt("trainDuration") == 3 }
    }

    @Test
    fun leavingEitherDanceDuringTheCountdownEndsIt() {
        signIn("13955500010")
        val v = video(5)
        put(sp, "videoId", 5)
        media("$serverUrl${v.url}", 6000)
        fun leave(c: ActivityController<out Activity>) {
            waitUntil { c.get().text(R.id.gideText) == "3" }
            // The screen is torn down while it shows 3.
            c.pause().stop().destroy()
            Thread.sleep(1500)
            later(1500)
            // After 1.5 s of both real and looper time the digit is still 3, because the countdown
            // stopped with the screen.
            assertEquals("3", c.get().text(R.id.gideText))
        }
        // Launched without extras; the portrait screen takes its video from the id put into
        // preferences above.
        leave(launch(DancingActivity::class.java))
        leave(launch(DancingLandActivity::class.java) { putExtra("video", v) })
    }

    /** Each similarity reaches the screen as the camera's, then the next rhythm icon is graded. */
    private fun grade(a: Activity, vararg similarity: Float) = similarity.forEach {
        (a as LensEngineLister).results(null, it)
        // After the similarity is reported, with null skeletons, chage on the rhythm view's
        // listener grades the next icon; the !! fails if the screen has set no listener.
        a.findViewById<RhythmAnimateView>(R.id.rhythm).setOnResulstLister!!.chage()
    }

    @Test
    fun portraitBandsComboEveryFourthHitAndStreakBonuses() {
        signIn("13955500007")
        val a = launch(DancingActivity::class.java).get()   // no video id stored: nothing plays
        // These are graded as six DANCER (0.8), one PERFECT (0.6), one GOOD (0.5) and one MISS
        // (0.3).
        grade(a, 0.8f, 0.8f, 0.6f, 0.8f, 0.8f, 0.8f, 0.5f, 0.3f, 0.8f)
        assertEquals(listOf(6, 1, 1, 1, 1), listOf(a.DANCER, a.PERFECT, a.GOOD, a.MISS, a.comboNumBer))
        // 240 for the six DANCER, 30 for PERFECT, 25 for GOOD and 0 for MISS, plus the two
        // bonuses, gives 302.
        assertEquals(6 * 40 + 30 + 25 + 4 + 3L, a.mScore)   // +4: 3 DANCER in a row, +3: 2 PERFECT/GOOD
        grade(a, 0.555f, 0.455f)   // between two bands: the lower grade
        // 0.555 lies between the 0.5 and 0.6 samples and counts as GOOD; 0.455 lies below 0.5 and
        // counts as MISS.
        assertEquals(listOf(2, 2), listOf(a.GOOD, a.MISS))
    }

    @Test
    fun landscapeBandsAndFiveForEveryFifthCombo() {
        signIn("13955500008")
        val a = launch(DancingLandActivity::class.java) { putExtra("video", video(4)) }.get()   // no media: it waits
        // On this screen 0.8 grades DANCER, 0.65 PERFECT, 0.3 GOOD and 0.05 MISS; the 21 values
        // repeat the first three seven times.
        grade(a, 0.8f, 0.65f, 0.3f, 0.05f, *FloatArray(21) { floatArrayOf(0.8f, 0.65f, 0.3f)[it % 3] })
        // The landscape screen keeps these counts in private fields, which are read by reflection.
        val count = { name: String -> DancingLandActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.get(a) }
        assertEquals(listOf(8, 8, 8, 1, 5), listOf("DANCER", "PERFECT", "GOOD", "MISS", "comboNumBer").map(count))
        // 8 × (50 + 33 + 20) = 824, plus 5 for the combo, gives 829分.
        assertEquals("${8 * (50 + 33 + 20) + 5}分", a.text(R.id.score))
    }

    @Test
    fun resultShowsTheRunRecordsItForTheVideoSavesAShotAndShowsAStoredRecord() {
        signIn("13955500009")
        val v = video(5)
        val a = launch(DanceResultActivity::class.java) {
            // 95000 ms is shown as 01:35 and stored as 95 seconds.
            listOf("DANCER" to 3, "PERFECT" to 2, "MISS" to 1, "comboNumBer" to 1, "time" to 95000).forEach { putExtra(it.first, it.second) }
            putExtra("score", 187L)
            putExtra("video", v)
        }.get()
        val shown = listOf(R.id.tvDANCER, R.id.tvPERFECT, R.id.tvMISS, R.id.score, R.id.tvQk, R.id.tvTimeLong)
        assertEquals(listOf("3", "2", "1", "187", "90", "01:35"), shown.map { a.text(it) })
        var records = JSONArray()
        // The run is posted without any tap; the loop waits until the server lists exactly one
        // record.
        waitUntil { post("/app/userTrainRecordList", "curPage" to 1, "pageSize" to 20).getJSONArray("data").also { records = it }.length() == 1 }
        val r = records.getJSONObject(0)
        assertEquals(listOf(5, 187, 90, 95), listOf("videoId", "score", "cost", "trainDuration").map { r.getInt(it) })
        // The saved record is the one that the video's ranking reports as this user's own.
        assertEquals(r.getInt("id"), post("/app/videoTrainRecordList", "videoId" to 5).getJSONObject("data").getJSONObject("myRecord").getInt("id"))
        a.click(R.id.downLoad)
        assertEquals("记录保存成功", ShadowToast.getTextOfLatestToast())
        // Saving the shot adds one image to MediaStore.
        assertEquals(1, app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { it.count })

        fun stored(sth: String) = launch(DanceResultActivity::class.java) {   // as the records list opens one
            putExtra("isResult", true); putExtra("sth", sth); putExtra("score", 187); putExtra("name", r.getString("videoName"))
            putExtra("cost", r.getInt("cost")); putExtra("trainDuration", r.getInt("trainDuration"))
        }.get()
        val b = stored(r.getString("sth"))
        assertEquals(listOf("3", "2", "1", "187", "90", "01:35"), shown.map { b.text(it) })
        assertEquals("广场舞·最炫", b.text(R.id.name))
        // A stored record cannot be danced again from here, because the again button is invisible.
        assertEquals(View.INVISIBLE, b.findViewById<View>(R.id.again).visibility)
        val bad = stored("{DANCER")   // unreadable counts: the rest still shows
        assertEquals(listOf("187", "90"), listOf(R.id.score, R.id.tvQk).map { bad.text(it) })
        bad.click(R.id.close)
        // Closing a stored record starts nothing, while closing the fresh result returns to
        // MainActivity.
        assertNull(nextStarted())
        a.click(R.id.close)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun aiPracticeStartsOnceTheStartPoseIsHeldThenGradesFiveRoundsOfTheClip() {
        // A view model built directly supplies the start pose and action1 templates as JSON.
        val vm = HuaweiAiVM()
        camera(skeleton(vm.startAction))
        ShadowChoreographer.setPaused(true)
        val c = launch(HuaweiAiActivity::class.java)
        val a = c.get()
        val player = a.findViewById<VideoView>(R.id.video)
        val video = shadowOf(player)   // the test says when the clip is loaded and ends
        surfaceCreated(a)
        // Holding the start pose starts a 5 s countdown.
        idle { a.text(R.id.tvGuide) == "5秒" }
        camera(null)   // the dancer steps out: the countdown stops
        idle { a.viewModel.mAnalysis == 0f }
        later(1000)
        // A second after the dancer leaves, the guide asks for the pose to be held.
        assertEquals("大哥，请把姿势保持住", a.text(R.id.tvGuide))
        camera(skeleton(vm.startAction))
        idle { a.text(R.id.tvGuide) == "5秒" }
        // 5.1 s of looper time runs the countdown past its end, and the clip starts.
        later(5100)
        camera(null)   // nobody dances the first round
        for (round in 1..5) {
            idle { video.currentVideoState == ShadowVideoView.START }
            // Every round plays the same raw clip, video_action1.
            assertEquals("android.resource://${app.packageName}/${R.raw.video_action1}", video.videoPath)
            video.onPreparedListener.onPrepared(null)
            // Each round waits for at least five grades before the clip ends.
            idle { a.gradeList.size >= 5 }
            // From round 2 on, the camera shows the action1 template.
            if (round == 1) camera(skeleton(vm.action1))
            player.suspend()   // the clip ends
            video.onCompletionListener.onCompletion(null)
        }
        assertEquals("恭喜你完成了所有动作", a.text(R.id.tvGuide))
        // Each line of tvGrade ends in a percentage after a full-width colon, and the number is
        // parsed out.
        val rounds = a.text(R.id.tvGrade).lines().map { it.substringAfter('：').removeSuffix("%").toFloat() }
        // Round 1, with nobody in view, scores 0; the four rounds with the template pose each
        // score over 75.
        assertTrue(rounds.toString(), rounds.size == 5 && rounds[0] == 0f && rounds.drop(1).all { it > 75 })
        c.destroy()
    }
}
