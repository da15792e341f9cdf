// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting.charts.BarChart): a plain bar renderer.
package com.github.mikephil.charting.charts

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.ComponentBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import kotlin.math.ceil

/**
 * Draws one bar per entry of [data], heights scaled to the largest y, x labels from the x axis'
 * formatter under them, and the axes' grid lines. No touch zoom.
 */
class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * The description and legend are never drawn here, whatever their isEnabled says, unlike
     * MPAndroidChart, which draws both by default.
     */
    val description = ComponentBase()
    val legend = ComponentBase()
    val xAxis = XAxis()
    /**
     * Only the left axis' grid lines are drawn here; its labels and axis line never are, and the
     * right axis is not drawn at all, unlike MPAndroidChart, which by default draws labels on both
     * y axes.
     */
    val axisLeft = AxisBase()
    val axisRight = AxisBase()
    var data: BarData? = null
    /** true: the x range ends at the outer bars' edges; false: half a slot beyond the outer bars. */
    var isFitBars = false
    private var maxVisibleValueCount = 100
    private var drawBarShadow = false
    private var drawGridBackground = false
    private var phaseY = 1f
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 10 * density; textAlign = Paint.Align.CENTER }

    /** Bar values are written over the bars only while there are at most [count] entries. */
    fun setMaxVisibleValueCount(count: Int) { maxVisibleValueCount = count }
    fun setDrawBarShadow(enabled: Boolean) { drawBarShadow = enabled }
    fun setDrawGridBackground(enabled: Boolean) { drawGridBackground = enabled }
    /** The stand-in has no touch zoom, so these change nothing. */
    @Suppress("UNUSED_PARAMETER")
    fun setPinchZoom(enabled: Boolean) {}
    @Suppress("UNUSED_PARAMETER")
    fun setDoubleTapToZoomEnabled(enabled: Boolean) {}

    /** Grows the bars from 0 to full height over [millis]. */
    fun animateY(millis: Int) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = millis.toLong()
            addUpdateListener { phaseY = it.animatedValue as Float; invalidate() }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        val d = data ?: return
        val entries = d.dataSets.flatMap { it.entries }
        if (entries.isEmpty()) return
        val labels = xAxis.isEnabled && xAxis.labelsOn
        val bottom = height - if (labels) paint.textSize * 1.6f else 0f
        val pad = if (isFitBars) d.barWidth / 2 else 0.5f
        val minX = entries.minOf { it.x } - pad
        val spanX = (entries.maxOf { it.x } + pad - minX).coerceAtLeast(1e-3f)
        val maxY = entries.maxOf { it.y }.coerceAtLeast(1e-3f)
        fun px(x: Float) = (x - minX) / spanX * width
        fun py(y: Float) = bottom - y / maxY * bottom * 0.9f * phaseY
        if (drawGridBackground) canvas.drawColor(Color.rgb(240, 240, 240))
        if (axisLeft.isEnabled && axisLeft.gridLinesOn) {
            paint.color = axisLeft.gridColor
            paint.strokeWidth = axisLeft.gridLineWidth * density
            for (i in 1..4) (bottom - bottom * 0.9f * i / 4).let { canvas.drawLine(0f, it, width.toFloat(), it, paint) }
        }
        if (xAxis.isEnabled && xAxis.gridLinesOn) {
            paint.color = xAxis.gridColor
            paint.strokeWidth = xAxis.gridLineWidth * density
            entries.map { it.x }.distinct().forEach { canvas.drawLine(px(it), 0f, px(it), bottom, paint) }
        }
        val half = d.barWidth / 2
        for (set in d.dataSets) {
            val showValues = set.isDrawValuesEnabled && entries.size <= maxVisibleValueCount
            set.entries.forEachIndexed { i, e ->
                if (drawBarShadow) {
                    paint.color = Color.rgb(230, 230, 230)
                    canvas.drawRect(px(e.x - half), py(maxY), px(e.x + half), bottom, paint)
                }
                paint.color = set.colors[i % set.colors.size]
                canvas.drawRect(px(e.x - half), py(e.y), px(e.x + half), bottom, paint)
                if (showValues) {
                    paint.color = Color.DKGRAY
                    canvas.drawText(e.y.toString(), px(e.x), py(e.y) - paint.textSize / 2, paint)
                }
            }
        }
        paint.color = Color.GRAY
        paint.strokeWidth = density
        if (xAxis.isEnabled && xAxis.axisLineOn) canvas.drawLine(0f, bottom, width.toFloat(), bottom, paint)
        if (!labels) return
        val xs = entries.map { it.x }.distinct().sorted()
        val texts = xs.map { xAxis.valueFormatter?.getFormattedValue(it) ?: it.toInt().toString() }
        val slot = width.toFloat() / xs.size
        val every = ceil(texts.maxOf { paint.measureText(it) } * 1.5f / slot).toInt().coerceAtLeast(1)
        for (i in xs.indices step every) canvas.drawText(texts[i], px(xs[i]), height - paint.textSize * 0.4f, paint)
    }
}
