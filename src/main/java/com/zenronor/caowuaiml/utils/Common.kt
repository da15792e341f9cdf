package com.zenronor.caowuaiml.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast

/** The application context, set by App at start; sp and the toasts use it. */
@SuppressLint("StaticFieldLeak")
lateinit var appContext: Context

/** The backend address without a trailing slash, set by App from the server address setting. */
var serverUrl = ""

/** The app's preferences ("caowu"). */
@get:JvmName("preferences")
val sp: SharedPreferences get() = getSp()

fun getSp(): SharedPreferences = appContext.getSharedPreferences("caowu", Context.MODE_PRIVATE)

/** Stores a String, Int, Boolean, Long or Float under key (other types are stored as text). */
fun put(sp: SharedPreferences, key: String, value: Any) {
    val editor = sp.edit()
    when (value) {
        is Int -> editor.putInt(key, value)
        is Boolean -> editor.putBoolean(key, value)
        is Long -> editor.putLong(key, value)
        is Float -> editor.putFloat(key, value)
        else -> editor.putString(key, value.toString())
    }
    editor.apply()
}

@JvmName("putTo")
fun SharedPreferences.put(key: String, value: Any) = put(this, key, value)

/** Removes every stored value (sign-out, session expired). */
fun SharedPreferences.clear() {
    edit().clear().commit()
}

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

private fun onMain(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
}

/** A short toast; callable from any thread (screens, view models, background services). */
fun showToast(text: String) = onMain { Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show() }

@JvmName("toast")
fun String.showToast() = showToast(this)

private var gradeToast: Toast? = null

/** The dance grade pop-up (DANCER, PERFECT, ...): a short centred toast replacing the previous one. */
fun showNewToast(text: String) = onMain {
    gradeToast?.cancel()
    gradeToast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT).apply {
        setGravity(Gravity.CENTER, 0, 0)
        show()
    }
}

/** 13800000000 -> 138****0000 */
fun phoneFuzzy(phone: String): String =
    if (phone.length >= 11) phone.replaceRange(3, 7, "****") else phone
