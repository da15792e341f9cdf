/*
 * Plays a preview of a dance video in a player that can go full screen, taking the title and url
 * from intent extras. initData builds the player options and starts playback. Rotation through
 * OrientationUtils is enabled only once the video has prepared, and locking the screen disables it
 * again. Lifecycle callbacks pause, resume and release the current player. isPlay and isPause
 * decide whether a rotation switches the view to full screen.
 */
package com.zenronor.caowuaiml.view.common

import android.content.res.Configuration
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.base.NoViewModel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.zenronor.caowuaiml.R
import kotlinx.android.synthetic.main.activity_dance_preview.*

class DancePreviewActivity:BaseActivity<NoViewModel,ViewDataBinding>() {
    // Set once the first prepare completes and never reset; gates rotate-to-fullscreen.
    private var isPlay = false
    // True between onPause and onResume, so rotations during that time are ignored.
    private var isPause = false
    // Assigned only in initVideo. onBackPressed and onDestroy use it, so initData must have run
    // before them or they throw.
    private lateinit var orientationUtils: OrientationUtils

    override fun layoutId(): Int = R.layout.activity_dance_preview

    override fun initView(savedInstanceState: Bundle?) {
        detailPlayer.backButton.setOnClickListener {
            finish()
        }
    }

    // orientationUtils is created before the options are built because the callbacks and the lock
    // listener below refer to it.
    private fun initVideo(title:String,url:String){
        //外部辅助的旋转，帮助全屏
        orientationUtils = OrientationUtils(this, detailPlayer)
        //初始化不打开外部的旋转
        orientationUtils.isEnable = false


        // The options allow touch gestures, turn off automatic rotation, show a lock button in
        // full screen, cache while playing and start once prepared. The lock listener enables
        // rotation only while the screen is unlocked.
        val gsyVideoOption = GSYVideoOptionBuilder()
        gsyVideoOption
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setUrl(url)
            .setCacheWithPlay(true)
            .setVideoTitle(title)
            .setStartAfterPrepared(true)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    //开始播放了才能旋转和全屏
                    orientationUtils.isEnable = true
                    isPlay = true
                }

                override fun onQuitFullscreen(url: String, vararg objects: Any) {
                    super.onQuitFullscreen(url, *objects)
                    Debuger.printfError("***** onQuitFullscreen **** " + objects[0]) //title
                    Debuger.printfError("***** onQuitFullscreen **** " + objects[1]) //当前非全屏player
                    // Calls backToProtVideo on leaving full screen so the orientation helper's
                    // state follows the player's exit.
                    orientationUtils.backToProtVideo()
                }
            }).setLockClickListener { view, lock ->
                orientationUtils.isEnable = !lock
            }.build(detailPlayer)

        // Starts playback after build so that the options above apply to this player.
        detailPlayer.startPlayLogic()
    }

    override fun initData() {
        // The !! throws if either extra is missing, so callers must always pass both title and
        // url.
        val title = intent.getStringExtra("title")!!
        val url = intent.getStringExtra("url")!!
        initVideo(title,url)
    }

    override fun onBackPressed() {
        orientationUtils.backToProtVideo()
        // backFromWindowFull returns true when it handled leaving full screen, which consumes the
        // back press. Only otherwise does super finish the activity.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        // currentPlayer is used so that the full-screen player, when one is showing, is the one
        // paused.
        detailPlayer.currentPlayer.onVideoPause()
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        detailPlayer.currentPlayer.onVideoResume(false)
        super.onResume()
        isPause = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released whether or not the prepare has completed, so a video still loading stops too.
        detailPlayer.currentPlayer.release()
        orientationUtils.releaseListener()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true)
        }
    }

}
