/*
 * Shows the admin list of videos, where each row has edit and delete buttons. AdminVM's videoList
 * feeds the adapter, and the list is fetched again in initData, on every keywords change and on
 * every onResume, so changes made in AddVideoActivity show up on return. A delete is confirmed in
 * a popup and then passed to the view model with the row's id and position. The row leaves the
 * adapter only when an event with code 100 comes back carrying that position.
 */
package com.zenronor.caowuaiml.view.admin

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.event.Message
import com.aleyn.mvvm.extension.activityTo
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.databinding.ActivityEditListBinding
import com.zenronor.caowuaiml.utils.init
import com.zenronor.caowuaiml.view.admin.adapter.EditAdapter

class EditListActivity : BaseActivity<AdminVM, ActivityEditListBinding>() {
    private val mAdapter by lazy {
        EditAdapter()
    }

    override fun layoutId(): Int = R.layout.activity_edit_list

    override fun initView(savedInstanceState: Bundle?) {
        // The layout binding receives the click handlers and the view model.
        mBinding.click = ProxyClick()
        mBinding.vm = viewModel
        ImmersionBar.with(this)
            .transparentStatusBar()  //透明状态栏，不写默认透明色
            .statusBarDarkFont(true)
            .fitsSystemWindows(false)
            .init()

        findViewById<RecyclerView>(R.id.editRl).init(LinearLayoutManager(mContext), mAdapter)
        // Only these two child views trigger the child click listener below.
        mAdapter.addChildClickViewIds(R.id.ivDel, R.id.ivEdit)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ivEdit -> {
                    // The row is sent as a Serializable extra named "data".
                    activityTo(AddVideoActivity::class.java) {
                        putExtra("data", mAdapter.data[position])
                    }
                }
                R.id.ivDel -> {
                    XPopup.Builder(mContext).asConfirm(
                        "提示",
                        "是否删除该条视频？",
                        object : OnConfirmListener {
                            override fun onConfirm() {
                                // The position is captured at click time; handleEvent later
                                // removes the row at the position it receives.
                                viewModel.delVideo(
                                    mAdapter.data[position].id,
                                    position
                                )
                            }
                        }
                    ).show()
                }
            }
        }
    }

    override fun initData() {
        viewModel.getVideoList(false)
        viewModel.videoList.observe(this) {
            mAdapter.setList(it)
        }
        // Any change to keywords reloads the list.
        viewModel.keywords.observe(this) {
            viewModel.getVideoList(false)
        }
    }

    inner class ProxyClick {
        fun toFinish() {
            finish()
        }

        fun addVideo() {
            activityTo(AddVideoActivity::class.java)
        }
    }

    override fun handleEvent(msg: Message) {
        super.handleEvent(msg)
        // Code 100 carries the removed row's position in obj; a null obj falls back to index 0.
        if (msg.code == 100) {
            mAdapter.removeAt((msg.obj ?: 0) as Int)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.getVideoList(false)
    }
}
