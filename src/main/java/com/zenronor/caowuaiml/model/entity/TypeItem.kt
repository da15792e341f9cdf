/*
 * Holds an id and name, plus updateBy and updateTime kept as plain strings.
 */
package com.zenronor.caowuaiml.model.entity

data class TypeItem(
    val id: Int,
    val name: String,
    val updateBy: String,
    val updateTime: String
)
