package com.zenronor.caowuaiml.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.math.min

/**
 * A spirit level for propping the phone up to film the dancer. SensorActivity passes |pitch| in
 * degrees: the phone standing upright (screen facing the dancer) is 90, lying flat is 0. The bubble
 * sits in the centre ring when upright; onAngleOk fires once when within TOLERANCE of 90.
 */
class LevelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    interface OnAngleListener {
        fun onAngleOk()
    }

    private var angle = 0
    private var listener: OnAngleListener? = null
    private var notified = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 4f }

    fun setAngleListener(listener: OnAngleListener) {
        this.listener = listener
    }

    fun setAngle(angle: Int) {
        this.angle = angle
        invalidate()
        if (!notified && abs(UPRIGHT - angle) <= TOLERANCE) {
            notified = true
            listener?.onAngleOk()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val r = min(width, height) / 2f - paint.strokeWidth
        if (r <= 0) return
        val ok = abs(UPRIGHT - angle) <= TOLERANCE
        paint.style = Paint.Style.STROKE
        paint.color = Color.GRAY
        canvas.drawCircle(cx, cy, r, paint)
        canvas.drawCircle(cx, cy, r / 5, paint)
        // The bubble moves down from the centre as the phone leans back, to the edge when flat.
        paint.style = Paint.Style.FILL
        paint.color = if (ok) Color.GREEN else Color.rgb(0xF8, 0xBC, 0x06)
        val offset = (UPRIGHT - angle).coerceIn(-UPRIGHT, UPRIGHT) / UPRIGHT.toFloat() * (r - r / 5)
        canvas.drawCircle(cx, cy + offset, r / 6, paint)
        paint.color = Color.DKGRAY
        paint.textSize = r / 4
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText("$angle°", cx, cy - r / 2, paint)
    }

    private companion object {
        const val UPRIGHT = 90
        const val TOLERANCE = 5
    }
}
