/*
 * Immutable profile record with data-class equality, hashing, copy and toString.
 */
package com.zenronor.caowuaiml.model.entity

/**
 * All seventeen properties are non-null and read-only, so construction must supply each.
 */
data class UserInfo(
    val age: String,
    val birth: String,
    val buildDate: String,
    val headImg: String,
    val height: String,
    val id: Int,
    val isFake: Int,
    val name: String,
    val needInfo: Int,
    val number: String,
    val password: String,
    val phone: String,
    val sex: String,
    val status: Int,
    val token: String,
    val weight: String,
    val upPower: Int
)
