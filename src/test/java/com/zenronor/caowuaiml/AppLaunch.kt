package com.zenronor.caowuaiml

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration

/**
 * The README's start command: starts the app as Android would (its Application, then the launcher
 * activity of the manifest, then each activity the app itself opens) and writes a PNG of each
 * screen to target/screens. It taps nothing. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLaunch {
    @Test
    fun launch() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val dir = File(System.getProperty("screens.dir", "target/screens")).apply { mkdirs() }
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var n = 0
        while (intent != null && n < 10) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            intent = null
            for (i in 0 until 40) {   // up to 4 s of app time, with real time for network replies
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
                Thread.sleep(50)
                intent = shadowOf(app).nextStartedActivity ?: continue
                break
            }
            val file = File(dir, "%02d-%s.png".format(++n, cls.simpleName))
            file.outputStream().use { shot(activity.window.decorView).compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen: ${file.absolutePath}")
        }
    }

    private fun shot(v: View): Bitmap {
        val bitmap = Bitmap.createBitmap(v.width.coerceAtLeast(1), v.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))
        return bitmap
    }
}
