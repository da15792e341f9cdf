/*
 * Settings screen where the toolbar's left button closes it, about opens AboutActivity, and
 * loginOut clears sp and opens LoginMainActivity; initData fills userPhone from the stored phone
 * value.
 */
package com.zenronor.caowuaiml.view.me

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.extension.activityTo
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.utils.clear
import com.zenronor.caowuaiml.utils.phoneFuzzy
import com.zenronor.caowuaiml.utils.sp
import com.zenronor.caowuaiml.view.login.LoginMainActivity
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity<MeViewModel, ViewDataBinding>() {
    override fun layoutId(): Int = R.layout.activity_setting

    override fun initView(savedInstanceState: Bundle?) {
        toolbar.setLeftClickListener { finish() }
        about.setOnClickListener { activityTo<AboutActivity>() }
        loginOut.setOnClickListener {
            sp.clear()
            activityTo<LoginMainActivity>()
        }
    }

    override fun initData() {
        // A missing or empty phone value shows placeholder text meaning there is no phone number
        // yet; otherwise the number is shown through phoneFuzzy.
        sp.getString("phone", "").run {
            if (isNullOrEmpty()) userPhone.text = "暂无手机号"
            else userPhone.text = phoneFuzzy(this)
        }
    }
}
