/*
 * Pairs a single myRecord entry with a list of Record entries, both non-null.
 */
package com.zenronor.caowuaiml.model.entity

data class TrainRecordList(
    val myRecord: Record,
    val recordList: List<Record>
)
