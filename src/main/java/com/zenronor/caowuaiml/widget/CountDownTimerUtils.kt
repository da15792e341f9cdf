package com.zenronor.caowuaiml.widget

import android.os.CountDownTimer
import android.widget.TextView

/**
 * The send-code countdown: while it runs the view shows "<n>s" and cannot be clicked; at the end
 * it shows its former text (or "获取验证码") again and is enabled.
 */
class CountDownTimerUtils(private val textView: TextView, millisInFuture: Long, interval: Long) :
    CountDownTimer(millisInFuture, interval) {
    private val text: CharSequence = textView.text.let { if (it.isNullOrEmpty()) "获取验证码" else it }

    override fun onTick(millisUntilFinished: Long) {
        textView.isEnabled = false
        textView.text = "${(millisUntilFinished + 999) / 1000}s"
    }

    override fun onFinish() {
        textView.text = text
        textView.isEnabled = true
    }
}
