/*
 * Pairs an analyseData string with an integer position.
 */
package com.zenronor.caowuaiml.model.entity

data class ActionItem(
    val analyseData: String,
    val position: Int
)
