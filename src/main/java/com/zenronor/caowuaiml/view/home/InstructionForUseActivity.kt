/*
 * Shows a screen listing question items. initView wires the title bar's left button to close the
 * screen and binds a linear RecyclerView to the item adapter. initData then asks the view model
 * for questions and pushes each list it publishes into that adapter.
 */
package com.zenronor.caowuaiml.view.home

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aleyn.mvvm.base.BaseActivity
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.utils.init
import com.zenronor.caowuaiml.view.home.apapter.InstructionItemAdapter
import com.zenronor.caowuaiml.widget.CustomTitleBar

class InstructionForUseActivity : BaseActivity<HomeViewModel, ViewDataBinding>() {

    /**
     * Assigned in initView. The observer set in initData writes through it, so a list arriving
     * before initView has run would throw.
     */
    private lateinit var mAdapter: InstructionItemAdapter

    override fun layoutId() = R.layout.activity_instruction_for_use

    override fun initView(savedInstanceState: Bundle?) {
        val toolbar = findViewById<CustomTitleBar>(R.id.toolbar)

        toolbar.setLeftClickListener { finish() }

        mAdapter = InstructionItemAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).init(LinearLayoutManager(this), mAdapter)
    }

    override fun initData() {
        viewModel.question()
        viewModel.questionList.observe(this, Observer { mAdapter.setList(it) })
    }
}
