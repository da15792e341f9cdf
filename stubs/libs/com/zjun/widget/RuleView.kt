// Stand-in for the RuleView ruler picker (com.zjun.widget.RuleView).
package com.zjun.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * A horizontal ruler with 0.1 steps under a fixed centre mark; dragging moves it and changes the
 * value (one decimal, within min..max), telling the listener on each change. Attributes
 * app:zjun_minValue, app:zjun_maxValue, app:zjun_value (floats), looked up by name.
 */
class RuleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var minValue = 0f
    private var maxValue = 100f
    private var listener: ((Float) -> Unit)? = null
    private val density = resources.displayMetrics.density
    /** Pixels between two 0.1 ticks. */
    private val gap = 8 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; textSize = 12 * density }
    private var lastX = 0f

    /** The value under the centre mark; setting it (also from code) snaps it, redraws and tells the listener. */
    var currentValue = 0f
        set(v) {
            val snapped = (v.coerceIn(minValue, maxValue) * 10).roundToInt() / 10f
            if (snapped == field) return
            field = snapped
            invalidate()
            listener?.invoke(snapped)
        }

    init {
        val names = listOf("zjun_minValue", "zjun_maxValue", "zjun_value")
        val ids = names.map { resources.getIdentifier(it, "attr", context.packageName) }
        val sorted = ids.filter { it != 0 }.sorted()
        if (attrs != null && sorted.isNotEmpty()) {
            val a = context.obtainStyledAttributes(attrs, sorted.toIntArray())
            fun read(i: Int, def: Float) = sorted.indexOf(ids[i]).let { if (it < 0) def else a.getFloat(it, def) }
            minValue = read(0, minValue)
            maxValue = read(1, maxValue)
            currentValue = read(2, minValue)
            a.recycle()
        }
    }

    fun setOnValueChangedListener(listener: (Float) -> Unit) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> parent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_MOVE -> currentValue -= (event.x - lastX) / gap / 10
        }
        lastX = event.x
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val centre = width / 2f
        val first = maxOf(minValue * 10, floor(currentValue * 10 - centre / gap)).toInt()
        val last = minOf(maxValue * 10, ceil(currentValue * 10 + centre / gap)).toInt()
        paint.color = Color.GRAY
        paint.strokeWidth = density
        for (t in first..last) {
            val x = centre + (t - currentValue * 10) * gap
            val len = when { t % 10 == 0 -> 0.5f; t % 5 == 0 -> 0.35f; else -> 0.2f } * height
            canvas.drawLine(x, 0f, x, len, paint)
            if (t % 10 == 0) canvas.drawText((t / 10).toString(), x, height * 0.5f + paint.textSize * 1.2f, paint)
        }
        paint.color = Color.rgb(0xFF, 0xC1, 0x07)
        paint.strokeWidth = 3 * density
        canvas.drawLine(centre, 0f, centre, height * 0.6f, paint)
    }
}
