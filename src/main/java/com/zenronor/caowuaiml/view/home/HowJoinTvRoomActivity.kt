/*
 * Shows the join-TV-room help layout and wires the custom title bar's left button to close the
 * screen.
 */
package com.zenronor.caowuaiml.view.home

import android.os.Bundle
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.base.NoViewModel
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.widget.CustomTitleBar

class HowJoinTvRoomActivity : BaseActivity<NoViewModel, ViewDataBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        // finish() removes this activity, returning the user to whatever screen launched it.
        findViewById<CustomTitleBar>(R.id.toolbar).setLeftClickListener {
            finish()
        }
        findViewById<TextView>(R.id.scan_to_room).setOnClickListener {
        }
    }

    override fun initData() {
    }

    override fun layoutId() = R.layout.activity_how_join_tv_room

}
