// Stand-in for MPAndroidChart's bar data (com.github.mikephil.charting.data: BarData, BarDataSet, BarEntry).
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

/** One bar at [x] with height [y] (callers pass Float or Int). */
class BarEntry(val x: Float, y: Number) {
    val y = y.toFloat()
}

class BarDataSet(override val entries: List<BarEntry>, val label: String) : IBarDataSet {
    override var colors: List<Int> = listOf(Color.rgb(0x8C, 0xEA, 0xFF))
        private set
    override var isDrawValuesEnabled = true
        private set

    fun setColors(vararg colors: Int) { this.colors = colors.toList() }
    fun setDrawValues(enabled: Boolean) { isDrawValuesEnabled = enabled }
}

class BarData(val dataSets: List<IBarDataSet>) {
    /** In x units. */
    var barWidth = 0.85f
}
