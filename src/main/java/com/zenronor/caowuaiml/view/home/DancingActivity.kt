/*
 * Runs a dance session: it plays a guide video, drops rhythm markers at the times listed in the
 * video's action data, and scores each marker against a live camera pose similarity value.
 * initData loads the video detail, parses the action list, and sets up the skeleton analyzer. When
 * the player is prepared, startTime starts the marker timer, runs a visible countdown, and then
 * starts the video and any casting. The analyzer pushes a similarity value through results(). Each
 * marker judged by RhythmAnimateView reads that value in chage(), and endPlay passes the totals to
 * the result screen.
 */
package com.zenronor.caowuaiml.view.home

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.extension.activityTo
import com.aleyn.mvvm.extension.gone
import com.aleyn.mvvm.extension.visible
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.hpplay.sdk.source.api.ILelinkPlayerListener
import com.hpplay.sdk.source.api.LelinkPlayerInfo
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.huawei.hms.mlsdk.skeleton.MLSkeleton
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.model.entity.ActionItem
import com.zenronor.caowuaiml.utils.loadUrl
import com.zenronor.caowuaiml.utils.serverUrl
import com.zenronor.caowuaiml.utils.showNewToast
import com.zenronor.caowuaiml.utils.skeleton.SkeletonUtils
import com.zenronor.caowuaiml.utils.skeleton.camera.GraphicOverlay
import com.zenronor.caowuaiml.utils.skeleton.camera.transactor.LensEngineLister
import com.zenronor.caowuaiml.view.MainActivity
import com.zenronor.caowuaiml.view.common.DanceResultActivity
import com.zenronor.caowuaiml.widget.DancingVideoView
import com.zenronor.caowuaiml.widget.RhythmAnimateView
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DancingActivity : BaseActivity<DancingViewModel, ViewDataBinding>(), LensEngineLister {
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .barColorInt(Color.BLACK)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * Parsed from the video's action JSON in initData; each item's position is compared against
     * the timer's tick count, and each item's analyseData becomes one pose template.
     */
    var actionList: List<ActionItem>? = null

    /**
     * Per-grade hit counts, the number of completed 4-hit combos, and the score, all forwarded as
     * extras by endPlay.
     */
    var PERFECT = 0
    var GOOD = 0
    var MISS = 0
    var DANCER = 0
    var comboNumBer = 0 //连击次数

    var mScore: Long = 0//分数

    /**
     * Last playback position reported by the progress listener, sent as "time" to the result
     * screen.
     */
    var mCurrentPosition: Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        // Called each time a rhythm marker is judged; it grades the latest similarity value stored
        // by results().
        findViewById<RhythmAnimateView>(R.id.rhythm).setOnResulstLister = object :
            RhythmAnimateView.OnResulstLister {
            // These run-length counters live only in this listener; the activity-level fields keep
            // the totals.
            var combo = 0//连击数量
            var goodScore = 0;
            var dancerScore = 0;
            override fun chage() {
                // Grade bands on the percent value: above 65 is DANCER, 56 to 65 inclusive is
                // PERFECT, 46 up to 56 is GOOD, and anything lower is MISS. For example, an
                // analysis of 0.70 gives f = 70, so DANCER, and the score rises by (0.70 *
                // 50).toInt() = 35. A value of 55.5 falls outside 56..65 but passes >= 46, so it
                // counts as GOOD.
                val f = viewModel.mAnalysis * 100
                if (f > 65) {
                    showNewToast("DANCER")
                    DANCER++
                    combo++
                    mScore += (viewModel.mAnalysis * 50).toInt();
                    dancerScore++

                } else if (f in 56f..65f) {
                    // goodScore counts PERFECT and GOOD hits and is not reset by DANCER, so any
                    // two such hits between misses earn the +3 bonus below.
                    goodScore++
                    showNewToast("PERFECT")
                    PERFECT++
                    combo++
                    mScore += (viewModel.mAnalysis * 50).toInt();
                    dancerScore = 0;
                } else if (f >= 46) {
                    showNewToast("GOOD")
                    goodScore++
                    GOOD++
                    combo++
                    mScore += (viewModel.mAnalysis * 50).toInt();
                    dancerScore = 0;
                } else {
                    showNewToast("MISS")
                    MISS++
                    combo = 0
                    goodScore = 0;
                    dancerScore = 0;
                }

                // Any four non-MISS hits in a row count as one combo; the MISS branch sets combo
                // back to 0.
                if (combo >= 4) {
                    showNewToast("COMBO")
                    comboNumBer++
                    combo = 0//4联击后重置为0
                }

                if (goodScore >= 2) {
                    goodScore = 0;
                    mScore += 3
                }
                // Only three DANCER grades in a row give +4, because every other grade resets
                // dancerScore.
                if (dancerScore >= 3) {
                    dancerScore = 0;
                    mScore += 4
                }
            }
        }
        // Tapping the video surface toggles the pause flag and shows or hides the pause group and
        // the close button.
        findViewById<DancingVideoView>(R.id.mVideoView).surfaceContainer.setOnClickListener {
            if (pause) {
                findViewById<Group>(R.id.pause_group).gone()
                findViewById<ImageView>(R.id.ivClose).gone()
            } else {
                findViewById<Group>(R.id.pause_group).visible()
                findViewById<ImageView>(R.id.ivClose).visible()
            }
            pause = !pause
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            XPopup.Builder(this)
                .asConfirm("提示", "是否现在结束舞蹈", OnConfirmListener {
                    endPlay()
                })
                .show()
        }
    }

    /**
     * setStartAfterPrepared(false) lets the player prepare without starting. Preparing triggers
     * startTime, whose countdown calls startAfterPrepared. Natural completion ends the session
     * through endPlay.
     */
    fun initVideo(url: String) {
        GSYVideoOptionBuilder()
            .setUrl(url)
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setCacheWithPlay(true)
            .setStartAfterPrepared(false)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    Log.e("MSG", "onPrepared")
                    startTime()
                }

                override fun onAutoComplete(url: String?, vararg objects: Any?) {
                    super.onAutoComplete(url, *objects)
                    Log.e("MSG", "播放完成")
                    endPlay()
                }
            }).setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                mCurrentPosition = currentPosition;
            }
            .build(findViewById<DancingVideoView>(R.id.mVideoView))
        findViewById<DancingVideoView>(R.id.mVideoView).startPlayLogic()
    }

    private var timer: ScheduledExecutorService? = null
    /**
     * Returns without a timer when there are no actions.
     */
    private fun startRhythm() {
        if (actionList == null || actionList!!.isEmpty()) return
        // The timer increments timePosition before comparing, so its tick count never equals 0. A
        // marker for position 0 is therefore added here, before the timer starts.
        if (actionList?.map { it.position }?.contains(0) == true) {
            val random = (1..2).random(Random.Default)
            findViewById<RhythmAnimateView>(R.id.rhythm).addView(random)
        }
        var timePosition = 0

        // The task runs on a background thread every millisecond. Ticks are counted only while the
        // activity is resumed and the video is playing, so timePosition tracks playing
        // milliseconds rather than wall-clock time. Marker views are added on the UI thread.
        timer = Executors.newScheduledThreadPool(1)
        timer?.scheduleAtFixedRate({
            if (!isTimerPlaying) return@scheduleAtFixedRate
            if (findViewById<DancingVideoView>(R.id.mVideoView).isInPlayingState) {
                timePosition++
                actionList?.forEach {
                    if (it.position == timePosition) {
                        runOnUiThread {
                            // 1 or 2 is picked at random and passed to addView for each due
                            // action.
                            val random = (1..2).random(Random.Default)
                            findViewById<RhythmAnimateView>(R.id.rhythm).addView(random)
                        }
                    }
                }
            }
        }, 0, 1, TimeUnit.MILLISECONDS)
    }

    /**
     * Stops any cast playback and hides the markers and skeleton overlay. After 100 ms it opens
     * the result screen with the tallies and finishes this activity. The incoming "video" extra is
     * forwarded unchanged.
     */
    fun endPlay() {
        LelinkSourceSDK.getInstance().stopPlay()
        findViewById<RhythmAnimateView>(R.id.rhythm).gone()
        findViewById<GraphicOverlay>(R.id.overlay).gone()
        findViewById<DancingVideoView>(R.id.mVideoView).postDelayed({
            activityTo(DanceResultActivity::class.java) {
                putExtra("DANCER", DANCER)
                putExtra("PERFECT", PERFECT)
                putExtra("GOOD", GOOD)
                putExtra("MISS", MISS)
                putExtra("comboNumBer", comboNumBer)
                putExtra("score", mScore)
                putExtra("time", mCurrentPosition)
                putExtra("video", intent.getParcelableExtra<Parcelable>("video"))
            }
            finish()
        }, 100)

    }

    override fun initData() {
        // The callback reads viewModel.video with !!, so it assumes the detail request has filled
        // in the video and its cover.
        viewModel.videoDetail {
            initVideo(serverUrl + viewModel.video!!.url)
            findViewById<ImageView>(R.id.cover).loadUrl(viewModel.video!!.cover!!)
            findViewById<TextView>(R.id.gideText).setText("竖屏摆放手机\n舞蹈即将开始")
            val action = viewModel.video?.action
            if (action != null) {
                // The action field is a JSON array of ActionItem. If it is null, actionList stays
                // null, no templates are set, and startRhythm adds no markers.
                actionList = Gson().fromJson(action, object : TypeToken<List<ActionItem>>() {}.type)
            }
            // One template string per action, in list order, handed to the skeleton analyzer.
            val list = arrayListOf<String>()
            actionList?.forEach {
                list.add(it.analyseData)
            }
            Log.e("json",Gson().toJson(list))
            GlobalScope.launch(Dispatchers.Main) {
                initHuaweiSdk(list)
            }

            viewModel.addPlayCount()
        }
    }

    /**
     * The rhythm timer starts at once, but the video only starts after the 3-2-1 countdown, which
     * takes about 4 seconds. The countdown ends with the activity.
     */
    private fun startTime() {
        startRhythm()

        lifecycleScope.launch(Dispatchers.IO) {
            delay(1000)
            async(Dispatchers.Main) {
                findViewById<TextView>(R.id.gideText).setText("3")
            }
            delay(1000)
            async(Dispatchers.Main) {
                findViewById<TextView>(R.id.gideText).setText("2")
            }
            delay(1000)
            async(Dispatchers.Main) {
                findViewById<TextView>(R.id.gideText).setText("1")
            }
            delay(1000)
            async(Dispatchers.Main) {
                findViewById<TextView>(R.id.gideText).gone()
                findViewById<ImageView>(R.id.cover).gone()
                findViewById<RhythmAnimateView>(R.id.rhythm).init()
                findViewById<SurfaceView>(R.id.surfaceView).visible()
                findViewById<DancingVideoView>(R.id.mVideoView).startAfterPrepared()
                loadTp()
            }
        }
    }

    private var pause: Boolean = false


    /**
     * The order matters. The listener is registered so results() receives callbacks, the analyzer
     * is created before its templates are set, and the lens engine is initialized before the
     * overlay transactor is attached. The surface callback starts the engine once the surface
     * exists.
     */
    fun initHuaweiSdk(list: ArrayList<String>) {

        findViewById<SurfaceView>(R.id.surfaceView)
            .holder
            .setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)

        // Tells the overlay to draw for a 720x1280 camera frame, with 0 passed as the third
        // argument.
        findViewById<GraphicOverlay>(R.id.overlay).setCameraInfo(720, 1280, 0)
        SkeletonUtils.lensEngineLister = this
        SkeletonUtils.createMLSkeletonAnalyzer()
        SkeletonUtils.setTemplateDataNew(list)
        SkeletonUtils.initLensEngie(this)
        SkeletonUtils.setTransactor(findViewById<GraphicOverlay>(R.id.overlay))
        findViewById<SurfaceView>(R.id.surfaceView).holder.addCallback(SurfaceViewCallback())
        findViewById<SurfaceView>(R.id.surfaceView).setZOrderOnTop(true)
    }

    /**
     * Has no reference to the activity; it only forwards surface creation to SkeletonUtils and
     * logs the other events.
     */
    private class SurfaceViewCallback : SurfaceHolder.Callback {

        override fun surfaceCreated(holder: SurfaceHolder) {
            Log.e("surface", "surfaceCreated")
            SkeletonUtils.runLensEngine(holder)
        }

        override fun surfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {
            Log.e("surface", "surfaceChanged")
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            Log.e("surface", "surfaceDestroyed")
        }
    }


    private var isProjection = false
    private var isProjectionLoading = false
    /**
     * Casts only when the launching intent carries a "lelinkServiceInfo" extra. The same server
     * URL is sent to the receiver as the one played locally.
     */
    fun loadTp() {
        val parcelableExtra = intent.getParcelableExtra<LelinkServiceInfo>("lelinkServiceInfo")

        if (parcelableExtra != null) {
            isProjection = true

            LelinkPlayerInfo().apply {
                subMirrorInfos = parcelableExtra
                type = 102
                url = serverUrl + viewModel.video!!.url
                LelinkSourceSDK.getInstance().startPlayMedia(this)
            }

            // Apart from logging, the listener only tracks isProjectionLoading: onLoading sets it
            // and onStart clears it.
            LelinkSourceSDK.getInstance().setPlayListener(object : ILelinkPlayerListener {
                override fun onLoading() {
                    LogUtils.e("正在加载")

                    isProjectionLoading = true

                }

                override fun onPause() {

                    LogUtils.e("暂停")
                }

                override fun onCompletion() {
                    LogUtils.e("完成")


                }

                override fun onStop() {
                    LogUtils.e("停止")

                }

                override fun onSeekComplete(position: Int) {
                    LogUtils.e(position)

                }

                override fun onInfo(what: Int, extra: Int) {
                    LogUtils.e(what)

                }

                override fun onInfo(what: Int, extra: String?) {
                    LogUtils.e(what)
                }

                override fun onVolumeChanged(volume: Float) {
                    LogUtils.e(volume)
                }

                override fun onPositionUpdate(position: Long, duration: Long) {
                    LogUtils.e(position)
                }

                override fun onError(what: Int, extra: Int) {
                    LogUtils.e(what)
                }

                override fun onStart() {
                    LogUtils.e("开始加载了")
                    isProjectionLoading = false
                }

            })

        }
    }

    /**
     * May arrive off the main thread, so the value is stored and shown on the UI thread. Only the
     * latest value is kept, and chage() reads it when the next marker is judged. For example,
     * analysis 0.734 displays as "相似度:73%".
     */
    override fun results(mlSkeletons: MutableList<MLSkeleton>?, analysis: Float) {
        runOnUiThread {
            viewModel.mAnalysis = analysis
            Log.e("相似度", analysis.toString())
            findViewById<TextView>(R.id.tvAnalysis).text = "相似度:" + (analysis * 100).toInt() + "%"
        }

    }

    override fun layoutId(): Int {
        return R.layout.activity_dancing
    }


    private var isTimerPlaying: Boolean = true

    /**
     * Resuming re-opens the timer gate; pausing closes it, so no ticks or markers accumulate while
     * the video is paused in the background.
     */
    override fun onResume() {
        super.onResume()
        findViewById<DancingVideoView>(R.id.mVideoView).onVideoResume()
        isTimerPlaying = true
    }

    override fun onPause() {
        super.onPause()
        findViewById<DancingVideoView>(R.id.mVideoView).onVideoPause()
        isTimerPlaying = false
    }


    /**
     * Releases the camera engine, stops the marker timer, releases the player, and stops any cast.
     */
    override fun onDestroy() {
        super.onDestroy()
        SkeletonUtils.releaseLensEngine()
        timer?.shutdownNow()
        findViewById<DancingVideoView>(R.id.mVideoView).release()
        isTimerPlaying = false
        LelinkSourceSDK.getInstance().stopPlay()
    }

    /**
     * Back opens MainActivity but still passes the key to super, so the default back handling also
     * runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activityTo(MainActivity::class.java)
        }
        return super.onKeyDown(keyCode, event)
    }

}
