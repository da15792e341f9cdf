/*
 * Holds one action record whose checked and name fields can be reassigned after creation.
 */
package com.zenronor.caowuaiml.model.entity

/**
 * Generated equals and hashCode include the mutable checked and name, so changing them changes
 * equality.
 */
data class Action(
    val action: String,
    val adminId: Any,
    val adminName: Any,
    val buildTime: String,
    val id: Int,
    val meetingId: String,
    val picture: String,
    var checked: Boolean,
    var name: String
)
