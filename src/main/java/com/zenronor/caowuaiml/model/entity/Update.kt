/*
 * Immutable update record; the data modifier generates equals, hashCode, copy and toString.
 */
package com.zenronor.caowuaiml.model.entity

data class Update(
    val force: String,
    val id: Int,
    val platform: Int,
    val updateBy: Int,
    val updateTime: String,
    val url: String,
    val version: String,
    val versionNum: Int
)
