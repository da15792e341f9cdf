/*
 * Shows the devices found by a UPnP (Cling) screen-cast search and lets the user pick one to cast
 * to. initView starts the Cling service, and the device list reaches this screen as EventBus
 * DeviceEvent messages, which onEventBus reads from DeviceManager's list and shows in the
 * recycler. Tapping a device stores it as DeviceManager's current device and opens SensorActivity
 * with the incoming "video" extra. The cast-control methods share ControlManager's singleton
 * state, moving it through STOPED, TRANSITIONING, PLAYING and PAUSED as requests succeed or fail.
 */
package com.zenronor.caowuaiml.view.common

import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.base.BaseViewModel
import com.aleyn.mvvm.extension.activityTo
import com.aleyn.mvvm.extension.gone
import com.aleyn.mvvm.extension.visible
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.utils.init
import com.zenronor.caowuaiml.utils.showToast
import com.zenronor.caowuaiml.view.common.adapter.TvListDirectlyAdapter
import com.zenronor.caowuaiml.view.me.SensorActivity
import com.zenronor.caowuaiml.view.web.WebActivity
import com.yanbo.lib_screen.callback.ControlCallback
import com.yanbo.lib_screen.entity.ClingDevice
import com.yanbo.lib_screen.event.DeviceEvent
import com.yanbo.lib_screen.manager.ClingManager
import com.yanbo.lib_screen.manager.ControlManager
import com.yanbo.lib_screen.manager.DeviceManager
import kotlinx.android.synthetic.main.activity_t_v_projection_search.*
import org.fourthline.cling.support.model.DIDLObject
import org.fourthline.cling.support.model.item.Item
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * TV search directly mode
 */
class TVProjectionSearchDirectlyActivity : BaseActivity<BaseViewModel, ViewDataBinding>() {
    /**
     * Starts empty and is replaced wholesale by DeviceManager's list on every DeviceEvent.
     */
    private var clingDevices: List<ClingDevice> = mutableListOf()
    private var objectList: List<DIDLObject>? = null
    /**
     * Set in initData from ClingManager; newPlayCastLocalContent sends it, and play only starts a
     * new cast when it is non-null.
     */
    var localItem: Item? = null

    private val mAdapter: TvListDirectlyAdapter by lazy { TvListDirectlyAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        toolbar.setLeftClickListener { finish() }
        toolbar.setRightClickListener {
            activityTo(WebActivity::class.java){ putExtra("url","http://cdn.hpplay.com.cn/h5/app/helpGuide.html");putExtra("title","无法投屏") }
        }
        // Device discovery results come back through onEventBus, which only receives them while
        // the activity is between onStart and onStop.
        ClingManager.getInstance().startClingService()
        // Tapping only switches the label and spinner to the searching look; the retry prompt set
        // in onEventBus is what invites this tap.
        tvTag.setOnClickListener{
            tvTag.text = "正在搜索到投屏设备"
            progressBar.visible()
        }

        tvRecycler.init(LinearLayoutManager(mContext), mAdapter, false)
        // The chosen device is stored in the DeviceManager singleton before navigating, and the
        // "video" parcelable from this activity's intent is passed on together with data=true.
        mAdapter.setOnItemClickListener { _, _, position ->
            DeviceManager.getInstance().currClingDevice = mAdapter.data[position]
            activityTo(SensorActivity::class.java){ putExtra("video",intent.getParcelableExtra<Parcelable>("video"));putExtra("data",true) }
        }

    }

    /**
     * MAIN thread mode makes the adapter and view changes below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(event: DeviceEvent) {
        clingDevices = DeviceManager.getInstance().clingDeviceList
        mAdapter.setList(clingDevices)
        // An empty list hides the recycler and spinner and shows the retry prompt; a non-empty
        // list shows the recycler but leaves the spinner's visibility unchanged.
        if (clingDevices.isEmpty()){
            llEmpty.visible()
            tvTag.text = "暂未发现设备，点击重试"
            progressBar.gone()
            tvRecycler.gone()
        } else {
            llEmpty.gone()
            tvRecycler.visible()
        }
    }

    override fun initData() {
        localItem = ClingManager.getInstance().localItem
    }

    /**
     * Toggles by shared state: STOPED starts a new cast, PAUSED resumes, PLAYING pauses, and any
     * other state, such as TRANSITIONING, only shows a wait toast.
     */
    private fun play() {
        if (ControlManager.getInstance().state === ControlManager.CastState.STOPED) {
            if (localItem != null) {
                newPlayCastLocalContent()
            }
        } else if (ControlManager.getInstance().state === ControlManager.CastState.PAUSED) {
            playCast()
        } else if (ControlManager.getInstance().state === ControlManager.CastState.PLAYING) {
            pauseCast()
        } else {
            Toast.makeText(baseContext, "正在连接设备，稍后操作", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * New play cast local content.
     */
    fun newPlayCastLocalContent() {
        // Marking TRANSITIONING before the request makes a play call made while it is pending fall
        // into the wait-toast branch.
        ControlManager.getInstance().state = ControlManager.CastState.TRANSITIONING
        ControlManager.getInstance().newPlayCast(localItem, object : ControlCallback {
            override fun onError(code: Int, msg: String?) {
                // Resetting to STOPED lets the next play call retry a fresh cast.
                ControlManager.getInstance().state = ControlManager.CastState.STOPED
                showToast(String.format("New play cast local content failed %s", msg))
            }

            override fun onSuccess() {
                ControlManager.getInstance().state = ControlManager.CastState.PLAYING
                // The screen-cast callback is set up only once the cast has actually started.
                ControlManager.getInstance().initScreenCastCallback()
            }

        })
    }

    /**
     * Play cast.
     */
    private fun playCast() {
        ControlManager.getInstance().playCast(object : ControlCallback {
            // On failure the state stays unchanged, so a later play call tries to resume again.
            override fun onError(code: Int, msg: String) {
                showToast(String.format("Play cast failed %s", msg))
            }

            override fun onSuccess() {
                ControlManager.getInstance().state = ControlManager.CastState.PLAYING
            }

        })
    }

    /**
     * Pause cast.
     */
    private fun pauseCast() {
        ControlManager.getInstance().pauseCast(object : ControlCallback {
            override fun onError(code: Int, msg: String) {
                showToast(String.format("Pause cast failed %s", msg))
            }

            override fun onSuccess() {
                ControlManager.getInstance().state = ControlManager.CastState.PAUSED
            }

        })
    }

    /**
     * Stop cast.
     */
    private fun stopCast() {
        ControlManager.getInstance().stopCast(object : ControlCallback {
            override fun onError(code: Int, msg: String) {
                showToast(String.format("Stop cast failed %s", msg))
            }

            override fun onSuccess() {
                ControlManager.getInstance().state = ControlManager.CastState.STOPED
                // The success callback is not guaranteed to run on the main thread, so finish is
                // posted to it.
                this@TVProjectionSearchDirectlyActivity.runOnUiThread { finish() }
            }

        })
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so DeviceEvents sent while the
        // activity is stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun layoutId(): Int = R.layout.activity_t_v_projection_search
}
