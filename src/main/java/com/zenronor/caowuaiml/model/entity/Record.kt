/*
 * Holds one user's result for one video, with score, hit count and duration; only myRecord is
 * mutable, and it defaults to false.
 */
package com.zenronor.caowuaiml.model.entity

data class Record(
    val bestAction: String,
    val cost: String,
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
    var myRecord: Boolean=false
)
