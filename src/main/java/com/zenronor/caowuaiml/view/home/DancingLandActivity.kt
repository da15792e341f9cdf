/*
 * Plays a dance video while a camera skeleton analyzer compares the user's pose with per-action
 * template data, and turns the similarity into grades and points. initData reads the video extra,
 * prepares the player, parses the action JSON and sets up the analyzer with one template per
 * action. When the player is prepared, startTime starts the rhythm timer and a countdown, and then
 * playback begins. The analyzer reports similarity through results into viewModel.mAnalysis, the
 * rhythm view's listener grades the latest value, and on completion the counters go to the result
 * screen.
 */
package com.zenronor.caowuaiml.view.home

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.extension.activityTo
import com.aleyn.mvvm.extension.gone
import com.aleyn.mvvm.extension.visible
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.huawei.hms.mlsdk.skeleton.MLSkeleton
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.model.entity.ActionItem
import com.zenronor.caowuaiml.model.entity.VideoInfo
import com.zenronor.caowuaiml.utils.loadUrl
import com.zenronor.caowuaiml.utils.serverUrl
import com.zenronor.caowuaiml.utils.showNewToast
import com.zenronor.caowuaiml.utils.stringForTime
import com.zenronor.caowuaiml.utils.skeleton.SkeletonUtils
import com.zenronor.caowuaiml.utils.skeleton.camera.GraphicOverlay
import com.zenronor.caowuaiml.utils.skeleton.camera.transactor.LensEngineLister
import com.zenronor.caowuaiml.view.MainActivity
import com.zenronor.caowuaiml.view.common.DanceResultActivity
import com.zenronor.caowuaiml.widget.DancingVideoView
import com.zenronor.caowuaiml.widget.ResizeAbleSurfaceView
import com.zenronor.caowuaiml.widget.RhythmAnimateView
import com.yanbo.lib_screen.entity.RemoteItem
import com.yanbo.lib_screen.manager.ClingManager
import kotlinx.android.synthetic.main.activity_dancing_land.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.jessyan.autosize.internal.CustomAdapt
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class DancingLandActivity : BaseActivity<HuaweiAiVM, ViewDataBinding>(),
    CustomAdapt, LensEngineLister {
    /**
     * Called by the skeleton analyzer; the !! throws if it ever reports a null similarity.
     */
    override fun results(list: MutableList<MLSkeleton>?, similarity: Float?) {
        showResults(list, similarity!!)
    }


    override fun layoutId() = R.layout.activity_dancing_land


    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .barColorInt(Color.BLACK)
            .fitsSystemWindows(true)
            .init()

    }

    override fun initView(savedInstanceState: Bundle?) {

        // Grades the most recent similarity each time the rhythm view fires. The bands are checked
        // in order, so exactly 70 or 60 counts as PERFECT and exactly 10 as GOOD; e.g. mAnalysis
        // 0.65 gives 65, PERFECT, +33 points. A NaN matches no band and changes nothing. combo and
        // mComboScore live in this listener object, so they carry across calls.
        rhythm.setOnResulstLister = object :RhythmAnimateView.OnResulstLister{
            var combo =0
            var mComboScore = 0
            override fun chage() {
                if (viewModel.mAnalysis * 100 > 70) {
                    showNewToast("DANCER")
                    DANCER +=1
                    mScore+=50
                    combo +=1
                }else if (viewModel.mAnalysis * 100 in 60f..70f) {
                    showNewToast("PERFECT")
                    PERFECT +=1
                    combo +=1
                    mScore+=33
                }
                else if (viewModel.mAnalysis * 100 in 10f..60f) {
                    showNewToast("GOOD")
                    GOOD +=1
                    combo +=1
                    mScore+=20
                }
                else if ( viewModel.mAnalysis * 100<10) {
                    showNewToast("MISS")
                    MISS +=1
                    combo =0
                }

                // Four non-miss grades in a row make one COMBO and restart the run; a MISS
                // restarts it too. Every fifth COMBO adds 5 points, so 20 non-miss grades in a row
                // earn 5 bonus points.
                if (combo >= 4 ){
                    showNewToast("COMBO")
                    comboNumBer +=1
                    mComboScore +=1
                    combo = 0
                }
                if (mComboScore >=5){
                    mScore += 5
                    mComboScore = 0
                }
                findViewById<TextView>(R.id.score).setText("${mScore}分")
            }

        }


        // Tapping the video only flips the pause group's visibility; pause records whether it is
        // currently shown.
        mVideoView.surfaceContainer.setOnClickListener {
            if (pause){
                pause_group.gone()
            }else{
                pause_group.visible()
            }
            pause = !pause
        }
    }

    private var pause = false


    /**
     * With start-after-prepared off, the player only prepares here; onPrepared calls startTime,
     * whose countdown later calls startAfterPrepared.
     */
    private fun initVideo (url :String) {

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
                override fun onPrepared(url: String?, vararg objects: Any) {
                    super.onPrepared(url, *objects)
                    Log.e("MSG","onPrepared")
                    startTime()
                }

                // Hides the cue and skeleton layers, then after 100 ms opens the result screen and
                // finishes this one.
                override fun onAutoComplete(url: String?, vararg objects: Any?) {
                    super.onAutoComplete(url, *objects)
                    Log.e("MSG","播放完成")
                    rhythm.gone()
                    overlay.gone()
                    // The result screen gets every counter, the score and the played time, plus
                    // the same video extra this screen was opened with.
                    mVideoView.postDelayed({
                        activityTo<DanceResultActivity> {
                                putExtra("DANCER",DANCER)
                                putExtra("PERFECT",PERFECT)
                                putExtra("GOOD",GOOD)
                                putExtra("MISS",MISS)
                                putExtra("comboNumBer",comboNumBer)
                                putExtra("score",mScore)
                                // Played position of the player at completion, as an Int.
                                putExtra("time",mVideoView.gsyVideoManager.currentPosition.toInt())
                                putExtra("video",intent.getParcelableExtra<Parcelable>("video"))
                            
                        }
                        finish()
                    },100)
                }
            })
            .build(mVideoView)
        mVideoView.startPlayLogic()
    }


    /**
     * Checked on every timer tick; onPause clears it and onResume sets it, so cue counting stops
     * while the screen is in the background.
     */
    private var isTimerPlaying = true;
    /**
     * Does nothing when there are no actions. A cue for position 0 is added at once, because the
     * timer's first counted tick is 1. Each cue gets a random value of 1 or 2.
     */
    private fun startRhythm () {
        if (actionList != null && actionList!!.isNotEmpty()){
            if (actionList!!.map { it.position }.contains(0)){
                (1 .. 2).random().apply {
                    rhythm.addView(this)
                }
            }
            // Counts only ticks in which the video is playing, not wall-clock time; with a 1 ms
            // period, an action at position N is reached after about N playing ticks. The lambda
            // captures this local, so it keeps counting across ticks.
            var time = 0
            timer =Executors.newScheduledThreadPool(1)
            // Each tick advances the position counter and adds a rhythm cue for every action at that position
            timer?.scheduleAtFixedRate({
                if (!isTimerPlaying)return@scheduleAtFixedRate
                if (mVideoView.isInPlayingState) {
                    time += 1
                    actionList?.forEach {
                        if (it.position == time){
                            // Ticks run on the executor thread, so the view is changed on the UI
                            // thread.
                            runOnUiThread {
                                (1 .. 2).random().apply {
                                    rhythm.addView(this)
                                }
                            }
                        }
                    }
                }
            }, 0L, 1L, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Per-grade counters and the running score, all sent to the result screen.
     */
    private var DANCER = 0
    private var GOOD = 0
    private var PERFECT = 0
    private var MISS = 0
    private var comboNumBer = 0
    private var mScore = 0L

    /**
     * The !! calls throw if the video extra, its cover or its url is missing.
     */
    override fun initData() {
        val vido = intent.getParcelableExtra<VideoInfo>("video")
        viewModel.video = vido


        initVideo("$serverUrl${viewModel.video!!.url}")
        cover.loadUrl(vido!!.cover!!)
        name.text = vido.title
        time.text = stringForTime(vido.time?.toLong() ?: 0L)
        gideText.text = "竖屏摆放手机\n舞蹈即将开始"

        // Without an action string, actionList stays null, the template list is empty and
        // startRhythm adds no cues.
        viewModel.video?.action?.let {
            val type = object : TypeToken<List<ActionItem>>() {}.type
            actionList = Gson().fromJson(it, type)
        }
        // Templates are added in actionList order.
        var data = ArrayList<String>()
        actionList?.forEach {
            data.add(it .analyseData)
        }
        Log.e("json",Gson().toJson(data))
        GlobalScope.launch(Dispatchers.Main) {
            initHuaweiSdk(data)
        }
    }

    private var actionList :List<ActionItem>? = null


    /**
     * Runs from the player's onPrepared callback.
     */
    fun startTime (){
        startRhythm()
        // The countdown shows 3, 2, 1 one second apart. After 4 s it hides the guide and cover and
        // starts playback. The rhythm timer already runs but does not count until the video plays.
        // The countdown ends with the activity.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(1000)

            // The countdown runs on IO, so each UI change is posted to Main; the async results are
            // never awaited.
            async(Dispatchers.Main) {
                gideText.text = "3"
            }
            delay(1000)
            async(Dispatchers.Main) {
                gideText.text = "2"
            }
            delay(1000)
            async(Dispatchers.Main) {
                gideText.text = "1"
            }
            delay(1000)
            async(Dispatchers.Main) {
                gideText.gone()
                cover.gone()
                rhythm.init()
                surfaceView.visible()
                mVideoView.startAfterPrepared()
            }
        }
    }

    /**
     * Created in startRhythm and shut down in onDestroy.
     */
    private var timer : ScheduledExecutorService? = null

    /**
     * The listener and template data are set before the lens engine is created; the engine only
     * starts running once the surface callback reports the surface created.
     */
    private fun initHuaweiSdk (data : ArrayList<String>){

        overlay.setCameraInfo(720, 1280, 0)
        SkeletonUtils.lensEngineLister = this
        SkeletonUtils.createMLSkeletonAnalyzer()
        SkeletonUtils.setTemplateDataNew(data)

        SkeletonUtils.initLensEngie(this)

        SkeletonUtils.setTransactor(overlay)
        surfaceView.holder.addCallback(SurfaceViewCallback())
        // Draws the camera surface above the activity window.
        surfaceView.setZOrderOnTop(true)
    }

    /**
     * Hands ClingManager a RemoteItem with fixed metadata and the current video's relative url.
     */
    private fun loadTp() {
        val remoteItem = RemoteItem(
            "一路之下", "425703", "张杰",
            107362668, "00:04:33", "1280x720", viewModel.video?.url)

        ClingManager.getInstance().setRemoteItem(remoteItem)
    }

    /**
     * Resumes the player and the rhythm tick counting together; onPause stops both.
     */
    override fun onResume() {
        super.onResume()
        mVideoView.onVideoResume()
        isTimerPlaying = true
    }

    override fun onPause() {
        super.onPause()
        mVideoView.onVideoPause()
        isTimerPlaying = false
    }

    /**
     * Starts the lens engine on the camera surface as soon as the surface exists.
     */
    private class SurfaceViewCallback : SurfaceHolder.Callback{
        override fun surfaceCreated(holder: SurfaceHolder) {
            Log.e("surface","surfaceCreated")
            SkeletonUtils.runLensEngine90(holder)
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            Log.e("surface","surfaceChanged")
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            Log.e("surface","surfaceDestroyed")
        }

    }

    /**
     * Stops the camera engine, the rhythm executor, the player and any cast playback.
     */
    override fun onDestroy() {
        super.onDestroy()
        SkeletonUtils.releaseLensEngine()
        timer?.shutdownNow()
        mVideoView.release()
        isTimerPlaying = false
        LelinkSourceSDK.getInstance().stopPlay()
    }

    /**
     * Screen adaptation uses a 667 dp design width.
     */
    override fun getSizeInDp() = 667f

    override fun isBaseOnWidth() = true

    /**
     * Called from the analyzer, so the shared value and the label are updated on the UI thread;
     * e.g. analysis 0.5 shows "50.0" and is what the next grade uses.
     */
    fun showResults(
        mlSkeletons: List<MLSkeleton?>?,
        analysis: Float
    ) {
        runOnUiThread(object : Runnable {
            override fun run() {
                viewModel.mAnalysis = analysis
                Log.e("相似度",analysis.toString())
                tvAnalysis.text = "${ analysis * 100 }"
            }
        })

    }
    /**
     * Back opens MainActivity, and the default handling of the key still runs afterwards.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                activityTo<MainActivity>()
            }
            else -> {
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
