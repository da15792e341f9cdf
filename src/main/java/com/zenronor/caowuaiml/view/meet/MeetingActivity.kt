/*
 * Shows the activity_meeting layout with no view model; initView and initData are empty, so the
 * screen is only what that layout declares.
 */
package com.zenronor.caowuaiml.view.meet

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.base.NoViewModel
import com.zenronor.caowuaiml.R

class MeetingActivity : BaseActivity<NoViewModel, ViewDataBinding>() {
    override fun layoutId(): Int {
        return R.layout.activity_meeting
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
    }
}
