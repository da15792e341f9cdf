/*
 * Searches for nearby cast receivers through the Lelink SDK and opens SensorActivity once one is
 * connected, or straight away from the "next" button. Browse results come back through a listener
 * and are switched onto the UI thread, where they toggle between the device list and an empty
 * panel that retries on tap. Tapping a device starts a connect and shows a loading dialog, and the
 * connect listener later closes that dialog. Every listener set in initView is cleared again in
 * onDestroy.
 */
package com.zenronor.caowuaiml.view.common

import android.os.Bundle
import android.os.Parcelable
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.base.BaseViewModel
import com.aleyn.mvvm.extension.activityTo
import com.aleyn.mvvm.extension.gone
import com.aleyn.mvvm.extension.visible
import com.hpplay.sdk.source.api.IConnectListener
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.IBrowseListener
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.utils.init
import com.zenronor.caowuaiml.utils.showToast
import com.zenronor.caowuaiml.view.common.adapter.TvListAdapter
import com.zenronor.caowuaiml.view.me.SensorActivity
import com.zenronor.caowuaiml.view.web.WebActivity
import com.zenronor.caowuaiml.widget.CustomTitleBar

class TVProjectionSearchActivity  : BaseActivity<BaseViewModel, ViewDataBinding>(){
    /**
     * Built on first use, when initView attaches it to the RecyclerView. Its data is replaced
     * wholesale by each successful browse result.
     */
    internal val mAdapter: TvListAdapter by lazy { TvListAdapter() }

    override fun layoutId(): Int = R.layout.activity_t_v_projection_search
    override fun initView(savedInstanceState: Bundle?) {

        findViewById<CustomTitleBar>(R.id.toolbar).setLeftClickListener {
            finish()
        }

        findViewById<CustomTitleBar>(R.id.toolbar).setRightClickListener {
            activityTo(WebActivity::class.java) {
                putExtra("url", "http://cdn.hpplay.com.cn/h5/app/helpGuide.html")
                putExtra("title", "无法投屏")
            }
        }

        // Registered before the first startBrowse below, so the first results already reach this
        // listener.
        LelinkSourceSDK.getInstance().setBrowseResultListener(object : IBrowseListener {
            override fun onBrowse(code: Int, list: MutableList<LelinkServiceInfo>?) {
                runOnUiThread {
                    // With code 1 and a null or empty list nothing changes, so the screen keeps
                    // whatever state it had. Every other code shows the empty panel with a retry
                    // prompt and hides both the spinner and the list.
                    if (code == 1) {
                        if (list?.size ?: 0 > 0) {
                            findViewById<LinearLayout>(R.id.llEmpty).gone()
                            findViewById<RecyclerView>(R.id.tvRecycler).visible()
                            mAdapter.setList(list)
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.llEmpty).visible()
                        findViewById<TextView>(R.id.tvTag).text = "暂未发现设备，点击重试"
                        findViewById<ProgressBar>(R.id.progressBar).gone()
                        findViewById<RecyclerView>(R.id.tvRecycler).gone()
                    }
                }
            }
        })
        // A retry tap restores the searching text and the spinner, then starts another browse. Its
        // outcome reaches the same listener.
        findViewById<TextView>(R.id.tvTag).setOnClickListener {
            findViewById<TextView>(R.id.tvTag).text = "正在搜索到投屏设备"
            findViewById<ProgressBar>(R.id.progressBar).visible()
            LelinkSourceSDK.getInstance().startBrowse()
        }
        LelinkSourceSDK.getInstance().startBrowse()
        mAdapter.run {
            findViewById<RecyclerView>(R.id.tvRecycler).init(LinearLayoutManager(mContext), this, false)
            // The dialog shown here stays up until the connect listener gets onConnect or
            // onDisconnect.
            setOnItemClickListener { adapter, view, position ->
                LelinkSourceSDK.getInstance().connect(data[position])
                viewModel.defUI.showDialog.call()
            }
        }

        LelinkSourceSDK.getInstance().setConnectListener(object : IConnectListener {
            // Passes this screen's own "video" extra through, along with the connected device.
            // isTV is false on this path.
            override fun onConnect(info: LelinkServiceInfo, code: Int) {
                runOnUiThread {
                    viewModel.defUI.dismissDialog.call()
                    activityTo(SensorActivity::class.java) {
                        putExtra("video",intent.getParcelableExtra<Parcelable>("video"))
                        putExtra("lelinkServiceInfo",info)
                        putExtra("data",true)
                        putExtra("isTV",false)
                    }
                }
            }

            // Only shows a toast. The list stays as it was, so the user can tap a device again.
            override fun onDisconnect(info: LelinkServiceInfo?, code: Int, extra: Int) {
                runOnUiThread {
                    viewModel.defUI.dismissDialog.call()
                    showToast("连接失败，请稍后再试")
                }
            }
        })
        // When the launching intent has no "video" extra, SensorActivity starts with no extras at
        // all. When it has one, isTV is true, the opposite of the connect path.
        findViewById<TextView>(R.id.next).setOnClickListener {
            activityTo(SensorActivity::class.java){
                if (intent.hasExtra("video")) {
                    putExtra("video",intent.getParcelableExtra<Parcelable>("video"))
                    putExtra("data",true)
                    putExtra("isTV",true)
                }
            }
        }
    }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the search begun in initView or by a retry tap, and lets go of this screen's
        // listeners so the SDK no longer holds it.
        LelinkSourceSDK.getInstance().stopBrowse()
        LelinkSourceSDK.getInstance().setBrowseResultListener(null)
        LelinkSourceSDK.getInstance().setConnectListener(null)
    }

}
