/*
 * Immutable record holding times as strings, identifiers, a status code and nested Action and User
 * lists.
 */
package com.zenronor.caowuaiml.model.entity

/**
 * Data-class equality and copy cover all sixteen properties, including both lists.
 */
data class MeetListItem(
    val action: String,
    val actionList: List<Action>,
    val actualEndTime: String,
    val actualStartTime: String,
    val buildTime: String,
    val endTime: String,
    val id: Int,
    val invitationCode: String,
    val number: String,
    val remark: String,
    val startTime: String,
    val status: Int,
    val title: String,
    val userId: Int,
    val userList: List<User>,
    val userName: String
)
