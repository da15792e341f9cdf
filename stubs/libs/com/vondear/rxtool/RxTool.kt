// Stand-in for RxTool's helpers (com.vondear.rxtool: RxActivityTool, RxTimeTool, RxImageTool, RxFileTool, RxDeviceTool);
// AppExit ends the whole app by finishing every activity it has open (tracked by utilcodex's ActivityUtils).
package com.vondear.rxtool

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import com.blankj.utilcode.util.ActivityUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

object RxActivityTool {
    /** Nothing to keep: utilcodex's ActivityUtils already tracks every open activity (App calls Utils.init). */
    fun addActivity(activity: Activity) {
    }

    /** Ends the app: finishes every activity it has open, [context] too when it is one. */
    fun AppExit(context: Context) {
        ActivityUtils.finishAllActivities()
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
