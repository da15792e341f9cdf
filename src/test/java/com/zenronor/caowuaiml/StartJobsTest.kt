/*
 * Robolectric tests of the app's entry flow. They cover the welcome screen routing by stored
 * token, the agreement dialog and tick on the sign-in screen, the terms web page, and phone
 * sign-in with an SMS code. They also cover the profile and height-weight screens for a new or
 * existing user, and the reply that ends a session. Most steps act on one screen, wait through
 * started for the intent it launches, and build the next screen from that intent, so each hop is
 * checked. Views are found by shown text or hint (view, byText) or by a tree search (find), and
 * phoneSignIn reads the code the SMS log records after its own click.
 */
package com.zenronor.caowuaiml

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.PictureBaseActivity
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.zenronor.caowuaiml.utils.GlideEngine
import com.zenronor.caowuaiml.utils.put
import com.zenronor.caowuaiml.utils.serverUrl
import com.zenronor.caowuaiml.utils.sp
import com.zenronor.caowuaiml.view.MainActivity
import com.zenronor.caowuaiml.view.login.HeightAndWeightActivity
import com.zenronor.caowuaiml.view.login.LoginMainActivity
import com.zenronor.caowuaiml.view.login.LoginPhoneActivity
import com.zenronor.caowuaiml.view.login.PerfectInformationActivity
import com.zenronor.caowuaiml.view.login.WelcomeActivity
import com.zenronor.caowuaiml.view.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartJobsTest : JobTest() {
    /**
     * With no stored token the welcome screen routes to sign-in, with a signed-in token it routes
     * to the main screen, and a welcome screen closed early opens nothing.
     */
    @Test
    fun launchOpensSignInWithoutTokenAndMainWithOne() {
        launch(WelcomeActivity::class.java)
        assertEquals(LoginMainActivity::class.java.name, started().component!!.className)
        signIn("13912345678")
        launch(WelcomeActivity::class.java)
        assertEquals(MainActivity::class.java.name, started().component!!.className)
        // Sleeping and idling the main looper both pass 1.2 s, so a delayed start would have run
        // by now on either clock.
        launch(WelcomeActivity::class.java).pause().stop().destroy()   // left within the second: nothing opens
        Thread.sleep(1200)
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS)
        assertNull(nextStarted())
    }

    /**
     * On the sign-in screen, the dialog's confirm opens the terms, the login button needs the
     * tick, and two backs close the app.
     */
    @Test
    fun agreementNeedsTheTickAndOpensTermsAndPolicy() {
        val welcome = launch(WelcomeActivity::class.java).get()
        // Built from the intent the welcome screen started with no token.
        val act = Robolectric.buildActivity(LoginMainActivity::class.java, started()).setup().get()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertWeb(started(), "用户协议", 0)
        // Without the tick, tapping login shows a toast and opens no next screen.
        act.findViewById<View>(R.id.tvLogin).performClick()
        assertEquals("请同意《用户条款》和《隐私协议》", ShadowToast.getTextOfLatestToast())
        assertNull(nextStarted())
        act.findViewById<CheckBox>(R.id.loginCheck).performClick()
        act.findViewById<View>(R.id.tvLogin).performClick()
        assertEquals(LoginPhoneActivity::class.java.name, started().component!!.className)
        // The two links open the web page with type 0 and type 1.
        act.findViewById<View>(R.id.tvServer).performClick()
        assertWeb(started(), "用户协议", 0)
        act.findViewById<View>(R.id.tvAgreement).performClick()
        assertWeb(started(), "隐私政策", 1)
        // The first back only warns; the second finishes this screen and the welcome screen under
        // it.
        act.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(act.isFinishing)
        act.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(act.isFinishing && welcome.isFinishing)   // nothing of the app is left
    }

    /**
     * The title extra shows on the page, and the url extra is the one the WebView loaded.
     */
    @Test
    fun webPageShowsTitleAndLoadsUrl() {
        val url = "$serverUrl/view/richText?type=1"
        val act = launch(WebActivity::class.java) { putExtra("title", "隐私政策"); putExtra("url", url) }.get()
        act.view("隐私政策")
        assertEquals(url, shadowOf(act.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    /**
     * A new phone number signs in, is stored, and lands on the profile screen with the phone
     * passed along; once the profile is filled, the same sign-in goes to the main screen.
     */
    @Test
    fun phoneSignInStoresTokenAndRoutesByNeedInfo() {
        val act = phoneSignIn("13700000071")
        val next = started()
        assertEquals(PerfectInformationActivity::class.java.name, next.component!!.className)
        assertEquals("13700000071", next.getStringExtra("phone"))
        assertEquals("13700000071", sp.getString("phone", ""))
        assertEquals("13700000071", post("/app/userInfo").getJSONObject("data").getString("phone")) // the stored token
        // The code button now shows a countdown in seconds, such as "59s".
        assertTrue(act.findViewById<TextView>(R.id.tvGetSend).text.matches(Regex("\\d+s")))
        // Filling name, sex and birth through the API means the account no longer needs the
        // profile screen.
        post("/app/updateUser", "name" to "老用户", "sex" to 1, "birth" to "1990-01-02")
        phoneSignIn("13700000071")
        assertEquals(MainActivity::class.java.name, started().component!!.className)
    }

    /**
     * The checks run before any request: empty phone, ten digits, no code, then a five-digit code.
     * Only a six-digit code goes out, and the server refuses the wrong one.
     */
    @Test
    fun phoneAndCodeLengthsAreChecked() {
        val act = launch(LoginPhoneActivity::class.java).get()
        fun toast(phone: String, tap: String, text: String) {
            act.view("请输入手机号").text = phone
            act.view(tap).performClick()
            assertEquals(text, ShadowToast.getTextOfLatestToast())
        }
        toast("", "获取验证码", "请输入手机号")
        toast("1370000007", "获取验证码", "请输入正确的手机号")
        toast("13700000072", "登录", "请输入验证码")
        act.view("请输入验证码").text = "12345"
        toast("13700000072", "登录", "请输入6位验证码")
        assertNull(ShadowDialog.getLatestDialog()) // no request went out: no loading dialog
        act.view("请输入验证码").text = "123456"
        act.view("登录").performClick()
        // The wrong six-digit code is answered with an error toast, and no screen opens.
        waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertNull(nextStarted())
    }

    /**
     * A new user fills the profile (nickname, gallery avatar, birthday, sex) and then height and
     * weight, and the server ends up with all of it, including the uploaded avatar.
     */
    @Test
    fun profileAndHeightAndWeightSignUpANewUser() {
        signIn("13700000073")
        // The phone's gallery, as the avatar picker reads it: one photo.
        val photo = File(app.cacheDir, "me.png").apply {
            // A 48 by 48 PNG, the width the avatar view is later checked for.
            outputStream().use { Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        mediaStore(mapOf("_id" to 1L, "_data" to photo.path, "mime_type" to "image/png", "_size" to photo.length(),
            "media_type" to 1, "bucket_id" to 1L, "bucket_display_name" to "Camera", "_display_name" to photo.name))
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val act = launch(PerfectInformationActivity::class.java) { putExtra("phone", "13700000073") }.get()
        // Missing fields are refused in order: nickname, then avatar, then birthday.
        act.view("下一步").performClick()
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast())
        act.view("请输入昵称").text = "新舞者"
        act.view("下一步").performClick()
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast())
        // The avatar: PictureSelector's own screen lists the gallery's photo; tick it, then done.
        (act.findViewById<View>(R.id.imgLoad).parent as View).performClick()
        // Opening the picker sets the app's Glide engine as the library's image loader.
        assertSame(GlideEngine.getInstance(), PictureSelectionConfig.imageEngine)
        val picker = Robolectric.buildActivity(PictureSelectorActivity::class.java, started()).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.picture_recycler)
        // Wait for its last gallery page: a page load ending cancels the picker's other background work.
        val paging = PictureBaseActivity::class.java.getDeclaredField("isHasMore").apply { isAccessible = true }
        waitUntil { !paging.getBoolean(picker) && grid.childCount == 2 }
        // The gallery photo sits at index 1 of the grid.
        grid.getChildAt(1).findViewById<View>(R.id.btnCheck).performClick()
        picker.findViewById<View>(R.id.picture_tv_ok).performClick()
        // Confirming closes the picker, and the avatar view then shows a picture 48 wide.
        waitUntil { picker.isFinishing && act.findViewById<ImageView>(R.id.imgLoad).drawable?.intrinsicWidth == 48 }
        act.view("下一步").performClick()
        assertEquals("请选择您的生日", ShadowToast.getTextOfLatestToast())
        // The dialog's month is zero-based, so 1995, 2, 8 becomes "1995-03-08".
        act.view("请选择您的生日").performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1995, 2, 8) }
            .getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        // The sex buttons are found by content description; this one is stored as sex 0, as the
        // final check shows.
        act.window.decorView.find { it.contentDescription == "女" }!!.performClick()
        waitUntil { act.findViewById<TextView>(R.id.tvBirthday).text == "1995-03-08" }
        act.view("下一步").performClick()
        val next = started()
        assertEquals(HeightAndWeightActivity::class.java.name, next.component!!.className)
        val hw = Robolectric.buildActivity(HeightAndWeightActivity::class.java, next).setup().get()
        val px = 80 * app.resources.displayMetrics.density // one whole unit on the ruler
        // Dragging left by 12 units reads 172.0 cm, and the weight drag ends at 63, as the stored
        // profile shows.
        hw.findViewById<View>(R.id.ruleCm).drag(-12 * px)
        hw.findViewById<View>(R.id.ruleKg).drag(-13.5f * px)
        assertEquals("172.0cm", hw.findViewById<TextView>(R.id.tvCm).text.toString())
        hw.view("完成").performClick()
        assertEquals(MainActivity::class.java.name, started().component!!.className)
        val user = post("/app/userInfo").getJSONObject("data")
        assertEquals("新舞者|0|1995-03-08|172|63", listOf("name", "sex", "birth", "height", "weight").joinToString("|") { user.getString(it) })
        // The avatar stored on the server has exactly the length of the file at the activity's
        // path.
        assertEquals(File(act.path).length(), URL(serverUrl + user.getString("headImg")).readBytes().size.toLong())
    }

    /**
     * Edit mode loads the stored profile, and finishing without a new pick keeps the stored avatar
     * path.
     */
    @Test
    fun editModeShowsTheStoredProfileAndKeepsItsAvatar() {
        signIn("13700000074")
        post("/app/updateUser", "name" to "编辑者", "sex" to 1, "birth" to "1992-04-05", "headImg" to "/files/avatar1.png")
        val act = launch(PerfectInformationActivity::class.java) { putExtra("edit", true) }.get()
        // /app/userInfo answers only requests that carry the stored token.
        waitUntil { act.view("请输入昵称").text.toString() == "编辑者" }
        // The stored sex 1 checks rdMan.
        assertTrue(act.findViewById<RadioButton>(R.id.rdMan).isChecked)
        act.view("下一步").performClick()
        val hw = Robolectric.buildActivity(HeightAndWeightActivity::class.java, started()).setup().get()
        // No change is made on the height screen, yet finishing still returns to the main screen.
        hw.view("完成").performClick()
        assertEquals(MainActivity::class.java.name, started().component!!.className)
        val user = post("/app/userInfo").getJSONObject("data")
        assertEquals("编辑者|1|1992-04-05|/files/avatar1.png", listOf("name", "sex", "birth", "headImg").joinToString("|") { user.getString(it) })
    }

    /**
     * An expired token gets reply code 202: the app clears every stored value, opens sign-in and
     * shows a toast.
     */
    @Test
    fun reply202ClearsTheSessionAndOpensSignIn() {
        put(sp, "token", "expired")
        put(sp, "phone", "13700000075")
        launch(PerfectInformationActivity::class.java) { putExtra("edit", true) }
        assertEquals(LoginMainActivity::class.java.name, started().component!!.className)
        assertTrue(sp.all.isEmpty())
        waitUntil { ShadowToast.getTextOfLatestToast() == "登录已失效，请重新登录" }
    }

    /**
     * Type 0 is the terms page and type 1 the privacy page, both on serverUrl's richText path.
     */
    private fun assertWeb(intent: Intent, title: String, type: Int) {
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        assertEquals(title, intent.getStringExtra("title"))
        assertEquals("$serverUrl/view/richText?type=$type", intent.getStringExtra("url"))
    }

    /** Types [phone] and the code the SMS stand-in logged for it into LoginPhoneActivity and signs in. */
    private fun phoneSignIn(phone: String): Activity {
        val act = launch(LoginPhoneActivity::class.java).get()
        act.view("请输入手机号").text = phone
        // Only log lines after this click are searched, so an SMS logged by an earlier sign-in of
        // the same phone can't supply an old code.
        val count = log.size
        act.view("获取验证码").performClick()
        waitUntil { log.drop(count).any { it.startsWith("SMS $phone ") } }
        act.view("请输入验证码").text = smsCode(phone)
        act.view("登录").performClick()
        return act
    }

    /**
     * Polls nextStarted until it gives an intent, then returns that intent.
     */
    private fun started(): Intent {
        var intent: Intent? = null
        waitUntil { nextStarted().also { intent = it } != null }
        return intent!!
    }

    /** The TextView (or EditText by hint) showing [s]. */
    private fun Activity.view(s: String) = window.decorView.byText(s) as TextView
    /**
     * Depth-first search in child order starting with this view itself; it returns the first
     * match, or null if none matches.
     */
    private fun View.find(p: (View) -> Boolean): View? =
        if (p(this)) this else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(p) } }

    /**
     * Sends a down at x 500 and a move to 500 + dx on the same row, so a negative dx drags left by
     * |dx| pixels; no up event follows.
     */
    private fun View.drag(dx: Float) = listOf(MotionEvent.ACTION_DOWN to 500f, MotionEvent.ACTION_MOVE to 500 + dx)
        .forEach { (a, x) -> dispatchTouchEvent(MotionEvent.obtain(0, 0, a, x, 10f, 0)) }
}
