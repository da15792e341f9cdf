package com.zenronor.caowuaiml.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The dance screens' player: the video only, without the player's back button and title (the
 * screen handles taps on the surface itself).
 */
class DancingVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StandardGSYVideoPlayer(context, attrs) {
    init {
        (backButton.parent as View).visibility = View.GONE
    }
}
