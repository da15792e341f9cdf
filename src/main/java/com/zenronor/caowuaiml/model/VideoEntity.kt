package com.zenronor.caowuaiml.model

import android.graphics.Bitmap

/**
 * A frame of a video: its bitmap and its position in ms.
 */
data class VideoEntity(
    val bitmap: Bitmap?,
    val position: Long
)
