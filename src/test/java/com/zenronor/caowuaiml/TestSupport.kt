package com.zenronor.caowuaiml

import android.app.Activity
import android.content.Intent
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
