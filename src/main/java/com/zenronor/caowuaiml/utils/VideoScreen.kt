/*
 * Loads one frame of a video, chosen by a time in microseconds, into an ImageView through Glide's
 * video decoding.
 */
package com.zenronor.caowuaiml.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions

object VideoScreen {
    /**
     *  flag VideoDecoder.FRAME_OPTION：取离指定时间点最近的帧
     *  frameTimeMicros 缩略图时间点(微秒) 1秒=1000000微秒
     */
    fun loadVideoScreenshot(context: Context, uri: String?, imageView: ImageView?, frameTimeMicros: Long) {
        // OPTION_CLOSEST takes the frame nearest the requested time rather than only a sync frame;
        // 2000000 asks for the frame at two seconds.
        val requestOptions = RequestOptions.frameOf(frameTimeMicros).apply {
            set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST)
        }
        Glide.with(context)
            .load(uri)
            .apply(requestOptions)
            .into(imageView!!)
    }
}
