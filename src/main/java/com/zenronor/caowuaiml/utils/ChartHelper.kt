/*
 * Sets up MPAndroidChart bar charts. initBarChart applies a fixed style with zoom, shadows, legend
 * and right axis turned off. setValueCount installs an x-axis formatter that shows weekday names
 * or one-based day numbers. The two set separate properties, so they can be called in either
 * order.
 */
package com.zenronor.caowuaiml.utils

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import com.zenronor.caowuaiml.R

fun BarChart.initBarChart() {
    description.isEnabled = false
    // Caps how many visible entries still get their value text drawn.
    setMaxVisibleValueCount(14)
    setPinchZoom(false)
    setDrawBarShadow(false)
    setDrawGridBackground(false)
    setDoubleTapToZoomEnabled(false)

    val x = xAxis
    val l = axisLeft
    val r = axisRight


    x.position = XAxis.XAxisPosition.BOTTOM
    x.setDrawGridLines(false)

    l.setDrawAxisLine(false)
    // The left axis keeps only its grid lines as guides.
    l.setDrawLabels(false)
    r.isEnabled = false
    l.setDrawGridLines(true)
    l.gridColor = resources.getColor(R.color.color_F0F0F0)
    l.gridLineWidth = 1f

    animateY(2500)
    legend.isEnabled = false
}


//  week为true 刻度转换为周
fun BarChart.setValueCount(week : Boolean){
    val x = xAxis
    val weekStr = arrayListOf<String>("一", "二", "三", "四", "五", "六", "日")
    // Each call replaces any earlier formatter.
    x.valueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {


            // Week mode needs x values 0 to 6, since toInt truncates (2.7 gives index 2); anything
            // outside throws IndexOutOfBoundsException. Month slot n is day n + 1.
            return if (week)  weekStr[value.toInt()] else (value.toInt() + 1).toString()
        }
    }
}
