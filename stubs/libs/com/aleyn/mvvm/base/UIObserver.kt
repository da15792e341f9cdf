// Stand-in for MVVMLin's handling of defUI in its base screens (library not served here): loading dialog, toasts, messages.
package com.aleyn.mvvm.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.aleyn.mvvm.event.Message
import java.lang.reflect.ParameterizedType

/** The [i]th type argument that [c] (or a superclass) gives to [base]. */
@Suppress("UNCHECKED_CAST")
internal fun <T> typeArg(c: Class<*>, base: Class<*>, i: Int): Class<T> {
    var k: Class<*> = c
    while (k.superclass != base) k = k.superclass
    return (k.genericSuperclass as ParameterizedType).actualTypeArguments[i] as Class<T>
}

/** Acts on [ui] while [owner] lives: a plain loading dialog in [ctx], toasts, and msgEvent to [handle]. */
internal class UIObserver(owner: LifecycleOwner, ui: BaseViewModel.UIChange, private val ctx: () -> Context?, handle: (Message) -> Unit) {
    private var dialog: Dialog? = null

    init {
        ui.showDialog.observe(owner) { show(it) }
        ui.dismissDialog.observe(owner) { dismiss() }
        ui.toastEvent.observe(owner) { msg -> val c = ctx(); if (c != null && msg != null) Toast.makeText(c, msg, Toast.LENGTH_SHORT).show() }
        ui.msgEvent.observe(owner) { it?.let(handle) }
        owner.lifecycle.addObserver(LifecycleEventObserver { _, e -> if (e == Lifecycle.Event.ON_DESTROY) dismiss() })
    }

    private fun show(msg: String?) {
        val c = ctx() ?: return
        if ((c as? Activity)?.isFinishing == true) return
        val d = dialog ?: Dialog(c).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(false)
            val pad = (20 * c.resources.displayMetrics.density).toInt()
            setContentView(LinearLayout(c).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setPadding(pad, pad, pad, pad)
                addView(ProgressBar(c))
                addView(TextView(c).apply { id = android.R.id.message })
            })
            dialog = this
        }
        d.findViewById<TextView>(android.R.id.message)?.text = msg ?: "加载中..."
        d.show()
    }

    private fun dismiss() {
        dialog?.dismiss()
    }
}
