/*
 * Holds one entry of a user's training record list, combining user details, the trained video and
 * its score, hit and duration figures.
 */
package com.zenronor.caowuaiml.model.entity

data class UserTrainRecordListEntity(
    val bestAction: String,
    val cost: Int,
    val headImg: String,
    val hit: Int,
    val id: Int,
    val isFake: Int,
    val score: Double,
    val sex: String,
    val sort: Int,
    val sth: String,
    val trainDuration: Int,
    val trainTime: String,
    val userId: Int,
    val userName: String,
    val videoId: Int,
    val videoName: String,
    val cover: String
)
