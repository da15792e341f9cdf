/*
 * Immutable record pairing a question string with its answer and id.
 */
package com.zenronor.caowuaiml.model.entity

data class Question(
    val answer: String,
    val id: Int,
    val question: String
)
