/*
 * Immutable pair grouping body measurements with aggregated motion statistics; it holds data only.
 */
package com.zenronor.caowuaiml.model.entity

data class Motion(
    val bodyData: BodyData,
    val motionData: MotionData
) {
    data class BodyData(
        val BMI: Double,
        val changeWeight: String
    )

    /**
     * record and userBestAction are List<Any>, so readers must cast their elements.
     */
    data class MotionData(
        val average: Float,
        val costSum: Int,
        val hitSum: Int,
        val record: List<Any>,
        val recordByDay: List<RecordDay>,
        val timeSum: Int,
        val trainSum: Int,
        val userBestAction: List<Any>
    )
}
