/*
 * Lets the user pick height and weight on two ruler widgets, mirroring each value into a label and
 * into the shared LoginVM. The click proxy is bound into the layout. It passes profile fields from
 * the launching intent to updateUser and opens the main screen from that call's callback.
 */
package com.zenronor.caowuaiml.view.login

import android.os.Bundle
import android.widget.TextView
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.extension.activityTo
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.databinding.ActivityHeightAndWeightBinding
import com.zenronor.caowuaiml.view.MainActivity
import com.zenronor.caowuaiml.widget.CustomTitleBar
import com.zjun.widget.RuleView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HeightAndWeightActivity : BaseActivity<LoginVM, ActivityHeightAndWeightBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<CustomTitleBar>(R.id.bar).setLeftClickListener {
            finish()
        }
        mBinding.click = ProxyClick()
        // Each ruler change both refreshes its label and stores the value, so the view model holds
        // the latest pick when toLogin runs.
        findViewById<RuleView>(R.id.ruleCm).setOnValueChangedListener {
            findViewById<TextView>(R.id.tvCm).text = "${it}cm"
            viewModel.height = it
        }
        findViewById<RuleView>(R.id.ruleKg).setOnValueChangedListener {
            findViewById<TextView>(R.id.tvKg).text = "${it}kg"
            viewModel.weight = it
        }
    }

    override fun initData() {
    }

    override fun layoutId() = R.layout.activity_height_and_weight

    inner class ProxyClick {
        fun toLogin(){
            // Missing extras fall back to empty strings and 0 for sex, so updateUser always
            // receives non-null arguments.
            val nickName = intent?.getStringExtra("nickName") ?: ""
            val sex = intent?.getIntExtra("sex", 0)?:0
            val birthday = intent?.getStringExtra("birthday") ?: ""
            val imgPath = intent?.getStringExtra("imgPath") ?: ""
            val headImg = intent?.getStringExtra("headImg") ?: ""
            viewModel.updateUser(nickName, sex, birthday, imgPath, headImg){
                GlobalScope.launch {
                    activityTo<MainActivity>()
                }
            }
        }
    }
}
