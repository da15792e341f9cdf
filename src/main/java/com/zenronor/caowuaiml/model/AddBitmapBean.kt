package com.zenronor.caowuaiml.model

import android.graphics.Bitmap

/**
 * One captured action row: the skeleton JSON array, the captured frame (null for rows restored
 * from a saved video) and the player's position in ms. isCheck marks the rows kept on save.
 */
data class AddBitmapBean(
    val analyseData: String,
    val analyseBitmap: Bitmap?,
    val position: Long,
    var isCheck: Boolean
)
