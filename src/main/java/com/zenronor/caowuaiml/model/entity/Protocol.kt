/*
 * Immutable record pairing text content with id, type and update metadata.
 */
package com.zenronor.caowuaiml.model.entity

data class Protocol(
    val content: String,
    val id: Int,
    val type: Int,
    val updateBy: Int,
    val updateTime: String
)
