// Stand-in for RxTool's helpers (com.vondear.rxtool: RxActivityTool, RxTimeTool, RxImageTool, RxFileTool, RxDeviceTool).
package com.vondear.rxtool

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

object RxActivityTool {
    private val activities = mutableListOf<WeakReference<Activity>>()

    fun addActivity(activity: Activity) {
        activities += WeakReference(activity)
    }

    /** Finishes every added activity and [context] itself when it is one. */
    fun AppExit(context: Context) {
        activities.mapNotNull { it.get() }.forEach { if (!it.isFinishing) it.finish() }
        activities.clear()
        (context as? Activity)?.finish()
    }
}

object RxTimeTool {
    /** [date] in [format]; "" for null. */
    fun date2String(date: Date?, format: SimpleDateFormat): String = date?.let { format.format(it) } ?: ""
}

object RxImageTool {
    fun dip2px(dpValue: Float): Int = (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

object RxFileTool {
    fun getCacheFolder(context: Context): File = context.cacheDir
}

object RxDeviceTool {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
