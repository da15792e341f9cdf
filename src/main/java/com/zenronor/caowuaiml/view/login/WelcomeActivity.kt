/*
 * Splash screen that waits one second and then routes by login state. A null or empty "token" in
 * sp opens LoginMainActivity, and any other value opens MainActivity. initData does nothing, and
 * initImmersionBar styles the status bar.
 */
package com.zenronor.caowuaiml.view.login

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.base.BaseViewModel
import com.aleyn.mvvm.extension.activityTo
import com.gyf.immersionbar.ImmersionBar
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.databinding.ActivityWelcomeBinding
import com.zenronor.caowuaiml.utils.sp
import com.zenronor.caowuaiml.view.MainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 启动页
 */
class WelcomeActivity : BaseActivity<BaseViewModel, ActivityWelcomeBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        // Tied to the activity lifecycle: leaving the screen within the delay cancels it, so it
        // navigates only from a screen still open.
        lifecycleScope.launch {
            delay(1000)
            // The token is read after the delay, so the value stored at that moment decides the
            // route.
            val token = sp.getString("token", "")
            if (token.isNullOrEmpty()) {
                activityTo(LoginMainActivity::class.java)
            } else {
                activityTo(MainActivity::class.java)
            }
        }
    }

    override fun initData() {

    }

    /**
     * Sets a coloured status bar with dark icons; fitsSystemWindows keeps the layout from drawing
     * under the bar.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.color_FFC000)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
    }

    override fun layoutId(): Int = R.layout.activity_welcome
}
