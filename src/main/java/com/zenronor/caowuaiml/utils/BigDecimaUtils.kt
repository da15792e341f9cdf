package com.zenronor.caowuaiml.utils

import java.math.BigDecimal
import java.math.RoundingMode

/** Divisions rounded half up with BigDecimal (the divisor must not be 0). */
object BigDecimaUtils {
    private fun divide(a: Double, b: Double, scale: Int) =
        BigDecimal(a.toString()).divide(BigDecimal(b.toString()), scale, RoundingMode.HALF_UP).toDouble()

    /** a / b to 2 decimals. */
    fun getDivide(a: Double, b: Double): Double = divide(a, b, 2)

    /** a / b to 3 decimals. */
    fun get3Divide(a: Int, b: Int): Double = divide(a.toDouble(), b.toDouble(), 3)

    /** a / b to 4 decimals, for small ratios such as pixels per millisecond. */
    fun getDivideFloat(a: Double, b: Long): Double = divide(a, b.toDouble(), 4)
}
