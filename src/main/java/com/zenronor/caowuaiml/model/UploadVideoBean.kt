package com.zenronor.caowuaiml.model

/**
 * The saved form of a checked action row (the video's action JSON is a list of these).
 */
data class UploadVideoBean(
    val analyseData: String,
    val position: Long
)
