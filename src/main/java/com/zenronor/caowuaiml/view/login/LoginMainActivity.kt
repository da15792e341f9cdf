/*
 * Serves as the entry screen before login. It makes the status bar transparent with dark icons,
 * underlines the two agreement links and allows the login button only when a consent checkbox is
 * checked. Both links open WebActivity with a title and a server URL; only the type query
 * parameter and the title differ. initData shows a confirm dialog whose confirm action opens the
 * user agreement. Back presses are timed through firstTime, so the app exits only on a second
 * press within two seconds.
 */
package com.zenronor.caowuaiml.view.login

import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.widget.CheckBox
import android.widget.TextView
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.extension.activityTo
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.vondear.rxtool.RxActivityTool
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.databinding.ActivityLoginMainBinding
import com.zenronor.caowuaiml.utils.serverUrl
import com.zenronor.caowuaiml.utils.showToast
import com.zenronor.caowuaiml.view.me.OtherViewModel
import com.zenronor.caowuaiml.view.web.WebActivity

class LoginMainActivity : BaseActivity<OtherViewModel, ActivityLoginMainBinding>() {
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means no such press
     * yet.
     */
    private var firstTime: Long = 0

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .fitsSystemWindows(false)
            .init()

        val tvServer = findViewById<TextView>(R.id.tvServer)
        // Assigning flags replaces all existing paint flags with the underline flag rather than
        // adding to them.
        tvServer.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        val tvAgreement = findViewById<TextView>(R.id.tvAgreement)
        tvAgreement.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        findViewById<TextView>(R.id.tvLogin).setOnClickListener {
            // With consent unchecked, a toast asks the user to accept the terms and the click
            // stays on this screen.
            if (!findViewById<CheckBox>(R.id.loginCheck).isChecked) {
                showToast("请同意《用户条款》和《隐私协议》")
                return@setOnClickListener
            }
            activityTo<LoginPhoneActivity>()
        }

        findViewById<TextView>(R.id.tvServer).setOnClickListener {
            activityTo<WebActivity> {
                putExtra("title", "用户协议")
                // Only the type value and the title set this page apart from the one opened by
                // tvAgreement below.
                putExtra("url", "$serverUrl/view/richText?type=0")
            }
        }
        findViewById<TextView>(R.id.tvAgreement).setOnClickListener {
            activityTo<WebActivity> {
                putExtra("title", "隐私政策")
                putExtra("url", "$serverUrl/view/richText?type=1")
            }
        }
    }

    override fun initData() {
        // Only the confirm action has a listener, and it opens the same user agreement page as
        // tvServer.
        XPopup.Builder(this).asConfirm("提示",
            "请仔细阅读操舞AI《用户协议》和《隐私政策》",
            OnConfirmListener {
                activityTo<WebActivity> {
                    putExtra("title", "用户协议")
                    putExtra("url", "$serverUrl/view/richText?type=0")
                }
            }).show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            val curTime = System.currentTimeMillis()
            // Example: with firstTime 0, a press at 5000 shows the hint and stores 5000. A second
            // press at 6500 is 1500 ms later, so the app exits. A second press at 7500 would
            // instead show the hint again.
            if (curTime - firstTime > 2000) {
                showToast("再按一次退出应用")
                firstTime = curTime
            } else {
                RxActivityTool.AppExit(this)
            }
            // Returning true consumes every back press, so the default handler never finishes this
            // activity.
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun layoutId() = R.layout.activity_login_main

    inner class Dialog : CenterPopupView(this@LoginMainActivity.mContext) {
        override fun getImplLayoutId(): Int {
            return super.getImplLayoutId()
        }

        override fun onCreate() {
            super.onCreate()
        }
    }
}
