package com.zenronor.caowuaiml.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.zenronor.caowuaiml.R

/**
 * A player without controls but a centred start button (R.id.startPlay), which the screen shows
 * after pausing; tapping it resumes playback and hides it.
 */
class EmptyControlVideo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StandardGSYVideoPlayer(context, attrs) {

    /** True while the video plays; setting it starts or pauses playback. */
    var PLAYING: Boolean
        get() = isInPlayingState
        set(value) = if (value) gsyVideoManager.start() else gsyVideoManager.pause()

    init {
        (backButton.parent as View).visibility = View.GONE
        val startPlay = ImageView(context)
        startPlay.id = R.id.startPlay
        startPlay.setImageResource(android.R.drawable.ic_media_play)
        startPlay.visibility = View.GONE
        startPlay.setOnClickListener {
            PLAYING = true
            it.visibility = View.GONE
        }
        addView(startPlay, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
