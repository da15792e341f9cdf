// Stand-in for MVVMLin's extension functions (library not served here): starting activities, view visibility, toasts.
package com.aleyn.mvvm.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment

inline fun <reified T : Activity> Context.activityTo(noinline block: Intent.() -> Unit = {}) = activityTo(T::class.java, block)

fun Context.activityTo(clazz: Class<*>, block: Intent.() -> Unit = {}) = startActivity(Intent(this, clazz).apply {
    if (this@activityTo !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    block()
})

inline fun <reified T : Activity> Fragment.activityTo(noinline block: Intent.() -> Unit = {}) = activityTo(T::class.java, block)

fun Fragment.activityTo(clazz: Class<*>, block: Intent.() -> Unit = {}) = startActivity(Intent(requireContext(), clazz).apply(block))

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun Context.showToast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

fun Fragment.showToast(msg: String) = requireContext().showToast(msg)
