/*
 * Pairs an action string with a picture string; both are required and immutable.
 */
package com.zenronor.caowuaiml.model.entity

data class UpAction(
    val action: String,
    val picture: String
)
