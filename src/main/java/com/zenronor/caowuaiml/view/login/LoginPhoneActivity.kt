/*
 * Runs the phone-number login screen by binding LoginVM and a click proxy into the layout,
 * checking input before asking the view model to send a code or log in. It then reacts to the view
 * model's events. Code 200 starts a countdown on the send-code text. Code 100 carries a UserInfo
 * and opens either the profile screen or the main screen, passing the phone number.
 */
package com.zenronor.caowuaiml.view.login

import android.os.Bundle
import android.widget.TextView
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.event.Message
import com.aleyn.mvvm.extension.activityTo
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.databinding.ActivityLoginPhoneBinding
import com.zenronor.caowuaiml.model.entity.UserInfo
import com.zenronor.caowuaiml.utils.showToast
import com.zenronor.caowuaiml.view.MainActivity
import com.zenronor.caowuaiml.widget.CountDownTimerUtils
import com.zenronor.caowuaiml.widget.CustomTitleBar

class LoginPhoneActivity : BaseActivity<LoginVM, ActivityLoginPhoneBinding>() {

    override fun layoutId(): Int = R.layout.activity_login_phone

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<CustomTitleBar>(R.id.bar).setLeftClickListener { finish() }
        // Both variables must be set so the layout's bindings can reach the view model's fields
        // and the ProxyClick handlers.
        mBinding.data = viewModel
        mBinding.click = ProxyClick()
    }

    override fun handleEvent(msg: Message) {
        super.handleEvent(msg)
        when (msg.code) {
            200 -> {
                // 60000 ms total at 1000 ms steps gives 60 one-second ticks.
                val downTimer = CountDownTimerUtils(findViewById<TextView>(R.id.tvGetSend), 60000, 1000)
                downTimer.start()
            }
            100 -> {
                val info = msg.obj as UserInfo
                // Only needInfo == 1 leads to the profile screen; any other value goes to
                // MainActivity.
                if (info.needInfo == 1) {
                    activityTo(PerfectInformationActivity::class.java) { putExtra("phone", viewModel.phone.value) }
                } else {
                    activityTo(MainActivity::class.java) { putExtra("phone", viewModel.phone.value) }
                }
            }
        }
    }

    override fun initData() {
    }


    inner class ProxyClick {
        fun toGetCode(view: TextView) {
            if (viewModel.phone.value.isNullOrEmpty()) {
                "请输入手机号".showToast()
                return
            } else if (viewModel.phone.value?.length != 11) {
                "请输入正确的手机号".showToast()
                return
            }
            viewModel.sendCode()
        }

        fun toLogin() {
            if (viewModel.code.value.isNullOrEmpty()) {
                "请输入验证码".showToast()
                return
            } else if (viewModel.code.value?.length != 6) {
                "请输入6位验证码".showToast()
                return
            }
            viewModel.codeLogin()
        }

    }
}
