/*
 * Robolectric tests that drive the main screen, the home and assessment pages, the update offer
 * and two help screens against the server set up by JobTest. Each test signs a phone in, launches
 * an activity and uses waitUntil to wait for the asynchronous loads. It then checks shown texts,
 * adapter data and the intent of the next started activity. The helpers walk the view tree (views,
 * texts) and the nested fragment tree (pages), read BaseQuickAdapter data (list) and tap laid-out
 * list or banner items. home() combines them to reach a fully loaded home page. Draining
 * nextStarted() until it yields null means a later opened() sees only what the last tap started.
 */
package com.zenronor.caowuaiml

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.AlertDialog
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.stx.xhb.androidx.XBanner
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.proxy.IUpdateHttpService
import com.zenronor.caowuaiml.model.entity.Question
import com.zenronor.caowuaiml.model.entity.VideoInfo
import com.zenronor.caowuaiml.utils.rxhttp.OKHttpUpdateHttpService
import com.zenronor.caowuaiml.utils.serverUrl
import com.zenronor.caowuaiml.view.MainActivity
import com.zenronor.caowuaiml.view.home.HomeChildItemFragment
import com.zenronor.caowuaiml.view.home.HomeFragment
import com.zenronor.caowuaiml.view.home.HomeItemFragment
import com.zenronor.caowuaiml.view.home.HowJoinTvRoomActivity
import com.zenronor.caowuaiml.view.home.InstructionForUseActivity
import com.zenronor.caowuaiml.view.home.apapter.InstructionItemAdapter
import com.zenronor.caowuaiml.view.login.WelcomeActivity
import com.zenronor.caowuaiml.view.me.MeFragment
import com.zenronor.caowuaiml.view.meet.MeetingFragment
import com.zenronor.caowuaiml.view.project.ProjectFragment
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowToast
import rxhttp.RxHttpPlugins
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class MainJobsTest : JobTest() {
    /**
     * Pre-order walk that lists a view before all of its descendants; a view that is not a
     * ViewGroup gives just itself. For example, a group holding two TextViews yields [group, tv1,
     * tv2].
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    /**
     * Keeps only TextViews that are shown, in tree order, so hidden labels never enter the
     * expected lists.
     */
    private fun texts(v: View) = views(v).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /**
     * Each fragment comes before its nested child fragments, found recursively; this is needed
     * because the home item pages sit in a child fragment manager, not in the activity's own.
     */
    private fun pages(f: List<Fragment>): List<Fragment> = f + f.flatMap { pages(it.childFragmentManager.fragments) }

    /**
     * Returns the adapter's live data list; it throws if the view is missing or its adapter is not
     * a BaseQuickAdapter.
     */
    private fun list(v: View, id: Int) = (v.findViewById<RecyclerView>(id).adapter as BaseQuickAdapter<*, *>).data

    /** The next screen the app opened as "<class> <video or url extra>", or null. */
    private fun opened() = nextStarted()?.let { "${it.component!!.shortClassName.substringAfterLast('.')} ${it.extras!!.get("video") ?: it.getStringExtra("url")}" }

    /**
     * The position is an adapter position, so a header row counts as position 0.
     */
    private fun tapItem(rv: RecyclerView, position: Int) {
        rv.scrollToPosition(position)
        // scrollToPosition only requests a layout; the holder exists once a layout pass has run,
        // which is what the wait allows.
        waitUntil { rv.findViewHolderForAdapterPosition(position) != null }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * The XBanner's first child is its ViewPager2, whose first child is the pager's inner
     * RecyclerView. Selecting the page first lets the item at that position be laid out before
     * tapItem clicks it.
     */
    private fun tapBanner(banner: View, position: Int) {
        val pager = banner.findViewById<XBanner>(R.id.xBanner).getChildAt(0) as ViewPager2
        pager.currentItem = position
        tapItem(pager.getChildAt(0) as RecyclerView, position)
    }

    /** Signs [phone] in, opens the main screen and waits until the home page has all its parts. */
    private fun home(phone: String): Pair<MainActivity, View> {
        // The home page must exist in the nested fragment tree before it can be looked up, because
        // it is added asynchronously.
        signIn(phone)
        val a = launch(MainActivity::class.java).get()
        waitUntil { pages(a.supportFragmentManager.fragments).any { it is HomeItemFragment } }
        // single() fails if the home item page was added more than once.
        val v = pages(a.supportFragmentManager.fragments).single { it is HomeItemFragment }.requireView()
        // All four parts come from separate replies: the main list, the challenge list, the
        // try-video title and the banner pages.
        waitUntil { list(v, R.id.recyclerView).isNotEmpty() && list(v, R.id.challenge_rcy).isNotEmpty() &&
                v.findViewById<TextView>(R.id.try_title).text.isNotEmpty() &&
                (v.findViewById<XBanner>(R.id.xBanner).getChildAt(0) as ViewPager2).adapter!!.itemCount > 0 }
        // Each earlier started intent is discarded, so a test's first opened() reports only its
        // own tap.
        while (nextStarted() != null) Unit   // the permission request
        return a to v
    }

    /**
     * Checks tab switching, the first-launch permission request, and the two-press back exit.
     */
    @Test
    fun mainTabsAddEachPageOnceAskPermissionsOnceAndExitOnDoubleBack() {
        signIn("13912340001")
        var a = launch(MainActivity::class.java).get()
        // With nothing granted yet, the first launch asks for both permissions, in this order.
        assertEquals(listOf(CAMERA, WRITE_EXTERNAL_STORAGE), shadowOf(a).lastRequestedPermission.requestedPermissions.toList())
        // Indexed by the tab's position in the bottom navigation.
        val pages = listOf(HomeFragment::class, ProjectFragment::class, MeetingFragment::class, MeFragment::class)
        // Home and meeting are visited twice, so reselecting a tab must show the existing page
        // instead of adding another.
        for (i in listOf(1, 2, 3, 0, 2)) {
            a.findViewById<ViewGroup>(R.id.page_navigation_view).getChildAt(i).performClick()
            // The condition is already true; the call only gives queued work, such as the fragment
            // transaction, a turn to run.
            waitUntil { true }
            val added = a.supportFragmentManager.fragments.filter { it::class in pages }
            // Exactly one page may be visible, and it must match the tapped tab.
            assertEquals(pages[i], added.single { !it.isHidden }::class)
            // If any class had been added twice, the distinct list would be shorter than the full
            // list.
            assertEquals(added.map { it::class }.distinct(), added.map { it::class })
            val top = IntArray(2).also { added.single { !it.isHidden }.requireView().getLocationInWindow(it) }[1]
            // [1] is the y coordinate in the window.
            assertTrue("page top $top", top >= BarUtils.getStatusBarHeight())   // below the status-bar band
        }
        // Once the permissions are granted, a fresh main screen must not ask again.
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE)
        val welcome = launch(WelcomeActivity::class.java).get()
        // Built from the queued intent for MainActivity, so it starts as it was opened after
        // WelcomeActivity.
        a = Robolectric.buildActivity(MainActivity::class.java, next(MainActivity::class.java)).setup().get()
        assertNull(shadowOf(a).lastRequestedPermission)
        // The first back press only warns with a toast; the second finishes this screen and the
        // welcome screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertTrue(a.isFinishing && welcome.isFinishing)   // nothing of the app is left
    }

    /**
     * The offer depends on comparing the server's version number with the manifest's versionCode.
     */
    @Test
    fun updateIsOfferedOnlyForAVersionNumAboveTheVersionCode() {
        signIn("13912340002")
        var answers = 0
        var downloaded: File? = null
        // The service App registered with XUpdate, wrapped to count its answers and note the file it downloads.
        val real = XUpdate::class.java.getDeclaredField("httpService").apply { isAccessible = true }.get(XUpdate.get()) as OKHttpUpdateHttpService
        // Kotlin delegation forwards every other method to the real service unchanged.
        XUpdate.get().setIUpdateHttpService(object : IUpdateHttpService by real {
            override fun asyncGet(url: String, params: Map<String, Any>, callBack: IUpdateHttpService.Callback) =
                real.asyncGet(url, params, object : IUpdateHttpService.Callback by callBack {
                    // The count rises only after the real callback has handled the reply, so a
                    // wait on it also waits for that handling.
                    override fun onSuccess(result: String) = callBack.onSuccess(result).also { answers++ }
                })
            override fun download(url: String, path: String, fileName: String, callback: IUpdateHttpService.DownloadCallback) =
                real.download(url, path, fileName, object : IUpdateHttpService.DownloadCallback by callback {
                    override fun onSuccess(file: File) = callback.onSuccess(file).also { downloaded = file }
                })
        })
        try {   // the manifest's versionCode is 1
            // Version 2 is above versionCode 1, so an update is offered; version 1 equals it, so
            // none is.
            for ((versionNum, offered) in listOf(2 to true, 1 to false)) {
                server.setVersion(versionNum, "1.0.$versionNum")
                // The snapshot makes the wait below end on this launch's check, not an earlier
                // one.
                val before = answers
                launch(MainActivity::class.java)
                waitUntil { answers > before }
                // Gives the dialog shown after the reply a turn to appear.
                waitUntil { true }
                val dialog = ShadowAlertDialog.getLatestAlertDialog()
                // An update counts as offered only if the latest dialog is showing with this
                // version's title.
                assertEquals(offered, dialog?.isShowing == true && shadowOf(dialog).title == "发现新版本 1.0.$versionNum")
                if (!offered) continue
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()   // 更新 downloads the package
                // The expected bytes are fetched straight from the server for comparison.
                val apk = URL("$serverUrl/files/app-release.apk").readBytes()
                waitUntil { downloaded != null }   // into the cache folder, under the package's own name
                assertTrue(downloaded == File(app.cacheDir, "app-release.apk") && downloaded!!.readBytes().contentEquals(apk))
            }
        } finally {
            // Restores the version so later tests see no update offer.
            server.setVersion(1, "1.0.0")
        }
    }

    @Test
    fun homeShowsCategoryTabsItsSectionsAndEachCategorysVideos() {
        val (a, v) = home("13912340004")
        // The tab titles in order, the home tab first.
        assertEquals(listOf("首页", "热身", "街舞", "广场舞"), texts(a.findViewById(R.id.magic_indicator)))
        assertEquals("《入门热身操》", v.findViewById<TextView>(R.id.try_title).text.toString())
        assertEquals(listOf(2, 3), list(v, R.id.challenge_rcy).map { (it as VideoInfo).id })
        // Expected order of the main list's video ids.
        assertEquals(listOf(5, 3, 1, 2), list(v, R.id.recyclerView).map { (it as VideoInfo).id })
        v.findViewById<View>(R.id.experience).performClick()
        assertEquals("DanceInfoActivity 1", opened())
        tapItem(v.findViewById(R.id.challenge_rcy), 1)
        assertEquals("DanceInfoActivity 3", opened())
        // Adapter position 1 is the first video, id 5.
        tapItem(v.findViewById(R.id.recyclerView), 1)   // after the header
        assertEquals("DanceInfoActivity 5", opened())
        v.findViewById<View>(R.id.dance_teaching).performClick()
        assertEquals("WebActivity $serverUrl/view/richText?type=3", opened())
        v.findViewById<View>(R.id.llDay).performClick()
        assertEquals("WebActivity $serverUrl/view/richText?type=2", opened())
        // Switches category by clicking the tab's label.
        views(a.findViewById(R.id.magic_indicator)).single { (it as? TextView)?.text == "街舞" }.performClick()
        // Picks the child page whose "param1" argument is 2, the category just selected.
        val page = pages(a.supportFragmentManager.fragments).filterIsInstance<HomeChildItemFragment>().single { it.requireArguments().getInt("param1") == 2 }
        waitUntil { page.view?.let { list(it, R.id.recyclerView).size } == 2 }
        assertEquals(listOf("街舞基础步", "爵士律动"), list(page.requireView(), R.id.recyclerView).map { (it as VideoInfo).title })
        tapItem(page.requireView().findViewById(R.id.recyclerView), 1)
        assertEquals("DanceInfoActivity 4", opened())
    }

    @Test
    fun bannerOpensItsPageOnlyForLinkType1() {
        val v = home("13912340005").second
        // Banner 0 opens a web page with the title and url checked below.
        tapBanner(v, 0)
        val web = nextStarted()!!
        assertEquals("每日挑战" to "$serverUrl/view/richText?type=2", web.getStringExtra("title") to web.getStringExtra("url"))
        tapBanner(v, 1)   // linkType 2
        // A banner whose linkType is not 1 opens nothing.
        assertNull(opened())
    }

    @Test
    fun refreshHidesTheTryVideoAndChallengesWhenThereAreNone() {
        val v = home("13912340006").second
        // The stand-in always has a try video and challenges: from now on their replies come back empty.
        val empty = setOf("/app/tryVideo", "/app/challengeVideo")
        // A copy of the current client with an interceptor that keeps the real response but swaps
        // its body for an empty data array; init installs it for the requests that follow.
        RxHttpPlugins.init(RxHttpPlugins.getOkHttpClient().newBuilder().addInterceptor { chain ->
            chain.proceed(chain.request()).let { r -> if (chain.request().url.encodedPath !in empty) r
                else r.newBuilder().body("""{"code":200,"msg":"","data":[]}""".toResponseBody()).build() }
        }.build())
        // Reloading makes the page request the try video and the challenges again, now with empty
        // replies.
        v.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        waitUntil { !v.findViewById<View>(R.id.tryLayout).isShown }
        waitUntil { !v.findViewById<View>(R.id.challenge_rcy).isShown && !v.findViewById<View>(R.id.llDay).isShown }
        // The banner stays shown, so only the empty sections are hidden.
        assertTrue(v.findViewById<View>(R.id.xBanner).isShown)
    }

    @Test
    fun assessmentTabShowsItsBannersAndCheckVideos() {
        signIn("13912340007")
        val a = launch(MainActivity::class.java).get()
        // Tab 1 is the assessment page, ProjectFragment.
        a.findViewById<ViewGroup>(R.id.page_navigation_view).getChildAt(1).performClick()
        waitUntil { a.supportFragmentManager.fragments.any { it is ProjectFragment && it.view != null } }
        val v = a.supportFragmentManager.fragments.single { it is ProjectFragment }.requireView()
        // Waits for the list and for exactly two banner pages.
        waitUntil { list(v, R.id.recyclerView).isNotEmpty() && (v.findViewById<XBanner>(R.id.xBanner).getChildAt(0) as ViewPager2).adapter!!.itemCount == 2 }
        assertEquals(listOf(1, 5, 6), list(v, R.id.recyclerView).map { (it as VideoInfo).id })
        // Discards the permission request and any other queued starts.
        while (nextStarted() != null) Unit
        // This list has no header: position 2 holds id 6 of [1, 5, 6].
        tapItem(v.findViewById(R.id.recyclerView), 2)
        assertEquals("DanceInfoActivity 6", opened())
        tapBanner(v, 0)
        assertEquals("WebActivity $serverUrl/view/richText?type=3", opened())
        tapBanner(v, 1)   // linkType 0
        assertNull(opened())
    }

    @Test
    fun instructionsListTheQuestionsWithTheirHtmlAnswers() {
        signIn("13912340008")
        val a = launch(InstructionForUseActivity::class.java).get()
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        // Each of the three questions is one row.
        waitUntil { rv.childCount == 3 }
        val shown = texts(rv)
        // Each row shows a question and then its answer, so index 4 is the third row's question.
        assertEquals("1.如何开始跳舞？", shown[0])
        assertEquals("在首页选择一个舞蹈视频，点击开始跳舞，按提示摆放手机即可。", shown[1].trim())
        assertEquals("3.如何投屏到电视？", shown[4])

        // An answer with two pictures and data that is no picture: each picture in its own slot, and no crash.
        val crashes = mutableListOf<Throwable>()
        // The current handler is kept so it can be put back.
        val handler = Thread.currentThread().uncaughtExceptionHandler
        // Uncaught exceptions are collected instead of ending the run, so the final assert can
        // check for them.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        // Makes BitmapFactory reject data that is not an image, so the third source cannot be
        // decoded.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        (rv.adapter as InstructionItemAdapter).setList(listOf(Question((1..2).joinToString("") { "<img src=\"$serverUrl/files/action$it.png\">" } +
            "<img src=\"$serverUrl/files/app-release.apk\">", 4, "图")))
        // The drawables of every ImageSpan in the first row's answer, or empty while that row is
        // not laid out.
        fun images() = (rv.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.item_content)?.text as? Spanned)
            ?.let { t -> t.getSpans(0, t.length, ImageSpan::class.java).map { it.drawable } }.orEmpty()
        // The expected drawable levels are 1 for the two pictures and 0 for the entry that did not
        // decode.
        waitUntil { images().map { it.level } == listOf(1, 1, 0) }
        // Gives late loads time to finish, or to crash, before the final check.
        Thread.sleep(500)
        waitUntil { true }
        Thread.currentThread().uncaughtExceptionHandler = handler   // later tests report crashes as before
        // Three distinct drawables mean no two spans share a slot.
        assertTrue(images().distinct().size == 3 && crashes.isEmpty())
    }

    @Test
    fun tvRoomHelpShowsItsStepsAndGoesBack() {
        // No sign-in is needed for this help screen.
        val a = launch(HowJoinTvRoomActivity::class.java).get()
        assertTrue(texts(a.window.decorView).containsAll(listOf("如何加入电视房间", "扫码加入房间")))
        a.findViewById<View>(R.id.scan_to_room).performClick()
        // Scanning does not leave the screen.
        assertFalse(a.isFinishing)
        (a.findViewById<ViewGroup>(R.id.toolbar).getChildAt(0)).performClick()
        // The toolbar's first child is the back control; tapping it finishes the activity.
        assertTrue(a.isFinishing)
    }
}
