/*
 * Holds one record's values next to their Sum fields; score is an Int here, while scoreSum and
 * costSum are strings.
 */
package com.zenronor.caowuaiml.model.entity

data class RecordDay(
    val cost: String,
    val costSum: String,
    val hit: Int,
    val hitSum: Int,
    val id: Int,
    val isFake: Int,
    val score: Int,
    val scoreSum: String,
    val sth: String,
    val timeSum: Int,
    val trainDuration: Int,
    val trainSum: Int,
    val trainTime: String,
    val userId: Int,
    val videoId: Int
)
