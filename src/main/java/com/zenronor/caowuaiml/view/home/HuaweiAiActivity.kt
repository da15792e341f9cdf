/*
 * Runs a pose exercise session: camera frames go through SkeletonUtils to the overlay, and each
 * result's similarity score is stored in the view model. While newAction is 1, holding a score
 * above baseAnalysis for five seconds moves the session to phase 2 and starts the demo video.
 * During each playback a background scheduler samples the latest score every 50 ms into gradeList.
 * On completion the samples are averaged and shown, and the video restarts after three seconds
 * until five plays are done. viewModel.mAnalysis, timer and mCountDownTimer are the state shared
 * between these paths.
 */
package com.zenronor.caowuaiml.view.home

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.SurfaceHolder

import androidx.databinding.ViewDataBinding

import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.extension.visible
import com.huawei.hms.mlsdk.skeleton.MLSkeleton
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.utils.skeleton.SkeletonUtils
import com.zenronor.caowuaiml.utils.skeleton.camera.transactor.LensEngineLister

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_huawei_ai.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HuaweiAiActivity : BaseActivity<HuaweiAiVM, ViewDataBinding>(), LensEngineLister {
    /**
     * Counts finished playbacks; the session ends once it reaches 5.
     */
    var videoPosition = 0
    /**
     * Non-null only while sampling runs; onPrepared checks it so a second sampler is never
     * started.
     */
    var timer: ScheduledExecutorService? = null
    /**
     * Counts onPrepared calls; only the first swaps in the three action templates.
     */
    private var nowAction = 0
    private lateinit var stringBuffer: StringBuffer
    var gradeList = arrayListOf<Float>()
    private var mCountDownTimer: CountDownTimer? = null

    override fun initView(savedInstanceState: Bundle?) {
        stringBuffer = StringBuffer()
        overlay.setCameraInfo(720, 1280, 0);
        // Registers this activity as the result receiver before the engine is built; the engine
        // only starts running in surfaceCreated.
        SkeletonUtils.apply {
            lensEngineLister = this@HuaweiAiActivity
            createMLSkeletonAnalyzer()
            setTemplateData(viewModel.startAction)
            initLensEngie(this@HuaweiAiActivity)
            setTransactor(overlay)
        }

        surfaceView.holder.addCallback(SurfaceViewCallback())
        video.apply {
            setOnPreparedListener {
                nowAction += 1
                if (nowAction == 1) {
                    val actionList: ArrayList<String> = arrayListOf()
                    actionList.add(viewModel.action1)
                    actionList.add(viewModel.action2)
                    actionList.add(viewModel.action3)
                    SkeletonUtils.setTemplateData(actionList)
                }
                tvGuide.text = "请根据视频做动作"
                // Sampling starts once per playback, because the completion listener resets timer
                // to null.
                if (timer == null) {
                    getVideoPosition()
                }
            }
            setOnCompletionListener {
                videoPosition++
                Log.e("播放完成", "end")
                if (timer != null) {
                    timer?.shutdownNow()
                    // A sample being added when the sampler stops finishes before the list is read.
                    timer?.awaitTermination(1, TimeUnit.SECONDS)
                }
                timer = null
                // Float division, so an empty list gives NaN; e.g. samples 0.8 and 0.9 average
                // 0.85 and display as 85.00%.
                val average: Float = gradeList.sum() / gradeList.size
                stringBuffer.append("动作${videoPosition}平均相似度：${String.format("%.2f", average * 100)}%")
                tvGrade.text = stringBuffer.toString()
                // The newline is appended after updating the text, so the next action's line
                // starts on a new row.
                stringBuffer.append("\n")
                if (videoPosition >= 5) {
                    tvGuide.text = "恭喜你完成了所有动作"
                } else {
                    gradeList = arrayListOf()
                    tvGuide.text = "休息三秒再做动作"
                    // Waits off the main thread, then replays the same raw video on the UI thread,
                    // where VideoView must be used.
                    GlobalScope.launch {
                        delay(3000)
                        runOnUiThread {
                            startPlayer(R.raw.video_action1)
                        }
                    }
                }
            }
        }
    }

    private fun initCountDownTimer() {
        tvGuide.visible()
        // Runs five seconds in 1000 ms ticks.
        val countDownAnim = MyCountDownTimer(5000, 1000)
        mCountDownTimer = countDownAnim
        countDownAnim.start()
    }

    // Samples the current similarity every 50 ms while the video plays
    private fun getVideoPosition() {
        timer = Executors.newScheduledThreadPool(1)
        // Runs on a pool thread with no initial delay, about 20 samples per second, reading the
        // score that results() writes on the UI thread.
        timer?.scheduleAtFixedRate({
            gradeList.add(viewModel.mAnalysis)
        }, 0, 50, TimeUnit.MILLISECONDS)
    }

    private fun startAction() {
        GlobalScope.launch {
            delay(2000)
            runOnUiThread {
                video.visible()
                startPlayer(R.raw.video_action1)
            }
        }
    }

    internal fun startPlayer(mediaResId: Int) {
        // Builds an android.resource URI from this package and the raw resource id.
        val uri = "android.resource://$packageName/$mediaResId"
        video.setVideoPath(uri)
        video.start()
    }

    override fun initData() {

    }

    override fun layoutId() = R.layout.activity_huawei_ai

    private class SurfaceViewCallback : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            Log.e("surface", "surfaceCreated")
            SkeletonUtils.runLensEngine(holder)
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            Log.e("surface", "surfaceChanged")
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            Log.e("surface", "surfaceDestroyed")
        }
    }

    /**
     * Releases the engine, stops sampling and cancels any pending countdown so none of them
     * outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        SkeletonUtils.releaseLensEngine()
        if (timer != null) {
            timer?.shutdownNow()
        }
        mCountDownTimer?.cancel()
    }


    override fun results(mlSkeletons: MutableList<MLSkeleton>?, analysis: Float) {
        // All state changes are posted to the UI thread, so the score, phase and countdown are
        // updated from one thread.
        runOnUiThread {
            viewModel.mAnalysis = analysis
            Log.e("相似度", analysis.toString())

            when (viewModel.newAction) {
                1 -> {
                    // The null check keeps a held pose from starting overlapping countdowns.
                    if (mCountDownTimer == null) {
                        if (analysis > viewModel.baseAnalysis) {
                            initCountDownTimer()
                        }
                    }
                }
                2 -> {

                }
            }
        }
    }

    inner class MyCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division; 4990 ms left shows as 4秒.
            tvGuide.text = "${(millisUntilFinished / 1000)}秒"
            // Dropping below the baseline cancels and clears the countdown, so the next high score
            // starts a fresh five-second wait.
            if (viewModel.mAnalysis < viewModel.baseAnalysis) {
                mCountDownTimer?.cancel()
                tvGuide.text = "大哥，请把姿势保持住"
                mCountDownTimer = null
            }
        }

        override fun onFinish() {
            tvGuide.text = "请根据即将出现的视频做动作，做标准动作5组"
            mCountDownTimer?.cancel()
            mCountDownTimer = null
            // Moving to phase 2 stops results() from starting new countdowns.
            viewModel.newAction = 2
            startAction()
        }
    }
}
