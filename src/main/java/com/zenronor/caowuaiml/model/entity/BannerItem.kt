/*
 * Holds one banner record as read-only values; use copy() to change fields.
 */
package com.zenronor.caowuaiml.model.entity

data class BannerItem(
    val adminName: String,
    val id: Int,
    val linkPage: String,
    val linkType: Int,
    val order: Int,
    val picture: String,
    val title: String,
    val updateId: Int,
    val updateTime: String
)
