/*
 * Extension functions that load images into an ImageView without waiting for the result. Two build
 * Coil requests against the view: one circle-crops a raw address, the other fetches a path
 * appended to serverUrl. The third uses Glide to decode one video frame.
 */
package com.zenronor.caowuaiml.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions
import java.nio.charset.Charset
import java.security.MessageDigest

fun ImageView.loadCircleImg(url: String, error: Int? = null) {
    val imageLoader = coil.Coil.imageLoader(context)
    val request = coil.request.ImageRequest.Builder(context)
            .data(url)
            .target(this)
            .transformations(coil.transform.CircleCropTransformation())

    // The error drawable is set only when a resource id is passed; null leaves the request without
    // one.
    if (error != null) {
        request.error(error)
    }

    imageLoader.enqueue(request.build())
}

fun ImageView.loadUrl(url: String, error: Int? = null) {
    // serverUrl and url are joined with no separator, so url must carry any slash the address
    // needs.
    val address = "$serverUrl${url}"
    val imageLoader = coil.Coil.imageLoader(context)
    val request = coil.request.ImageRequest.Builder(context)
            .data(address)
            .target(this)

    if (error != null) {
        request.error(error)
    }

    imageLoader.enqueue(request.build())
}

/**
 * 获取视频指定时间（微秒）帧的截图
 */
fun ImageView.loadVideoScreenshot(
        context: Context,
        uri: String,
        frameTimeMicros: Long = 1,
) {
    val options = RequestOptions.frameOf(frameTimeMicros)
    // OPTION_CLOSEST asks for the frame nearest the given time rather than only a key frame.
    options.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST)
    options.transform(object : BitmapTransformation() {
        // The bitmap passes through unchanged; this transformation only adds to Glide's disk cache
        // key.
        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            return toTransform
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            try {
                // The key bytes are the package name plus "RotateTransform" in UTF-8; if this
                // throws, the trace is printed and nothing is added.
                messageDigest.update((context.packageName.toString() + "RotateTransform").toByteArray(Charset.forName("utf-8")))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    })

    Glide.with(context)
            .load(uri)
            .apply(options)
            .into(this)
}
