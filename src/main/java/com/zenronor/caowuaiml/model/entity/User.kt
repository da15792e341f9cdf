/*
 * Immutable user entry; equality compares all eight properties, and duration is the only Long.
 */
package com.zenronor.caowuaiml.model.entity

data class User(
    val duration: Long,
    val headImg: String,
    val joinTime: String,
    val meetingId: Int,
    val sameCount: Int,
    val similarity: String,
    val userId: Int,
    val userName: String
)
