package com.zenronor.caowuaiml.model.entity

/**
 * Counts only; equality compares all five, combo count included.
 */
data class VideoScore(
    val DANCER: Int, //跳跃音条数
    val GOOD: Int,  //good音条数
    val MISS: Int,  //miss音条数
    val PERFECT: Int,  //perfect音条数
    val comboNumBer: Int  //combo个数
)
