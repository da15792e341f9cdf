package com.zenronor.caowuaiml

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zenronor.caowuaiml.utils.put
import com.zenronor.caowuaiml.utils.sp
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubserver.BackendServer
import java.io.File
import java.util.concurrent.TimeUnit

/** Base of the job tests: one backend stand-in per test JVM, started before the App reads server.url. */
abstract class JobTest {
    companion object {
        val log = java.util.Collections.synchronizedList(mutableListOf<String>())
        val server: BackendServer by lazy {
            BackendServer.start(0).also {
                it.setLog { line -> log += line; println(line) }
                System.setProperty("server.url", "http://localhost:${it.port()}")
            }
        }

        @BeforeClass @JvmStatic fun startServer() { server }
    }

    val app get() = ApplicationProvider.getApplicationContext<App>()

    /** PictureSelector ignores an open within 800 ms (real time) of the last, across tests too. */
    @Before fun forgetLastPickerOpen() {
        com.luck.picture.lib.tools.DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
    }

    /** Runs the main looper (and real time, for replies from the server) until [done] holds. */
    fun waitUntil(ms: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (true) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (done()) return
            if (System.currentTimeMillis() > end) fail("condition not reached in $ms ms")
            Thread.sleep(20)
        }
    }

    fun <T : Activity> launch(cls: Class<T>, extras: Intent.() -> Unit = {}): ActivityController<T> =
        Robolectric.buildActivity(cls, Intent(app, cls).apply(extras)).setup()

    /** The next activity the app started, or null. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** The next activity of class [cls] the app starts (others it starts meanwhile are passed over). */
    fun next(cls: Class<*>): Intent {
        var found: Intent? = null
        waitUntil { generateSequence { nextStarted() }.firstOrNull { it.component?.className == cls.name }?.also { found = it } != null }
        return found!!
    }

    /** The device's media store, where PictureSelector looks, holds just [rows]. */
    fun mediaStore(vararg rows: Map<String, Any>) {
        FakeMediaStore.rows = rows.toList()
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
    }

    /** The code the SMS stand-in last logged for [phone]. */
    fun smsCode(phone: String) = log.last { it.startsWith("SMS $phone ") }.substringAfterLast(' ')

    /** Signs [phone] in through the server as the app would, and stores the token like LoginVM. */
    fun signIn(phone: String): JSONObject {
        post("/app/sendCheckCode", "phone" to phone)
        val user = post("/app/loginWithCode", "phone" to phone, "checkCode" to smsCode(phone)).getJSONObject("data")
        put(sp, "token", user.getString("token"))
        put(sp, "phone", phone)
        return user
    }

    fun post(path: String, vararg form: Pair<String, Any>): JSONObject {
        val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second.toString()) } }.build()
        val request = Request.Builder().url("http://localhost:${server.port()}$path")
            .header("token", sp.getString("token", "") ?: "").post(body).build()
        return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }

    private val http = OkHttpClient()
}

/** The TextView (or EditText by its hint) under this view that shows exactly [text]. */
fun View.byText(text: String): View? = when {
    this is TextView && (this.text.toString() == text || hint?.toString() == text) -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).byText(text) }
    else -> null
}

/** Draws the HMS stand-in's 4x4 marker of joint [type] (101..114, colours of MLSkeletonAnalyzer) at ([x], [y]). */
fun Bitmap.mark(type: Int, x: Int, y: Int) {
    val colour = intArrayOf(0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF, 0xFF8000, 0x8000FF, 0x0080FF, 0xFF0080,
        0x80FF00, 0x00FF80, 0x800000, 0x008000)[type - 101] or -0x1000000
    for (d in 0..15) setPixel(x + d % 4, y + d / 4, colour)
}

/** The device's media store as PictureSelector reads it: [rows], all on the first page; a row's file opens by its _data. */
class FakeMediaStore : ContentProvider() {
    companion object { var rows = listOf<Map<String, Any>>() }
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, args: Bundle?, c: CancellationSignal?) = MatrixCursor(p).apply {
        if (args?.getString(ContentResolver.QUERY_ARG_SQL_LIMIT)?.substringAfter("offset ", "0")?.trim() ?: "0" == "0")
            rows.forEach { r -> addRow(p!!.map { r[it] ?: if (it.startsWith("COUNT")) 1 else null }) }
    }
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        query(uri, p, Bundle().apply { putString(ContentResolver.QUERY_ARG_SQL_LIMIT, o) }, null)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(rows[0]["_data"] as String), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri) = rows.firstOrNull()?.get("mime_type") as String?
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}
