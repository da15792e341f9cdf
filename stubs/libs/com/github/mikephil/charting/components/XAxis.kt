// Stand-in for MPAndroidChart's chart components (com.github.mikephil.charting.components: XAxis and its bases).
package com.github.mikephil.charting.components

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

/** A part of the chart that can be switched off (description, legend, axes). */
open class ComponentBase {
    var isEnabled = true
}

open class AxisBase : ComponentBase() {
    internal var gridLinesOn = true
    internal var axisLineOn = true
    internal var labelsOn = true
    var gridColor = Color.LTGRAY
    /** In dp. */
    var gridLineWidth = 1f
    /** Turns axis values into label text; plain numbers when null. */
    var valueFormatter: ValueFormatter? = null

    fun setDrawGridLines(enabled: Boolean) { gridLinesOn = enabled }
    fun setDrawAxisLine(enabled: Boolean) { axisLineOn = enabled }
    fun setDrawLabels(enabled: Boolean) { labelsOn = enabled }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { BOTTOM }

    var position = XAxisPosition.BOTTOM
}
