/*
 * Holds one video list record whose fields are all read-only, so a changed record needs copy().
 */
package com.zenronor.caowuaiml.model.entity

import java.io.Serializable

/**
 * Implementing Serializable lets instances go through Java serialization; every property type here
 * is String, Int or Long, which are serializable.
 */
data class ListVideoBean(
    val action: String,
    val cover: String,
    val energy: String,
    val id: Int,
    val isChallenge: Int,
    val isCheck: Int,
    val isHot: Int,
    val isTry: Int,
    val level: String,
    val name: String,
    val playCount: Int,
    val status: Int,
    val time: Long,
    val title: String,
    val trainCount: Int,
    val type: String,
    val typeId: Int,
    val uploadName: String,
    val uploadTime: String,
    val url: String,
    val userId: Int
):Serializable
