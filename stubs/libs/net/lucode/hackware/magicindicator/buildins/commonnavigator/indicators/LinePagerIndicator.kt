// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

/** A line at the bottom under the current title, sliding with the pager. */
class LinePagerIndicator(context: Context) : View(context), IPagerIndicator {
    companion object {
        /** The line is [lineWidth] px wide (else it is as wide as the title). */
        const val MODE_EXACTLY = 2
    }

    var mode = 0
    var lineWidth = 0f
    var lineHeight = 3 * context.resources.displayMetrics.density
    var colors = Color.BLACK
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var titles: List<View> = emptyList()
    private var position = 0
    private var offset = 0f

    /**
     * Only the first colour is kept; the library's LinePagerIndicator picks a colour per position
     * and blends between them while the pager scrolls.
     */
    fun setColors(vararg colors: Int) {
        if (colors.isNotEmpty()) this.colors = colors[0]
    }

    override fun onPageScrolled(titles: List<View>, position: Int, positionOffset: Float) {
        this.titles = titles
        this.position = position
        offset = positionOffset
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val a = titles.getOrNull(position) ?: return
        val b = titles.getOrNull(position + 1) ?: a
        fun lerp(x: Float, y: Float) = x + (y - x) * offset
        val centre = lerp((a.left + a.right) / 2f, (b.left + b.right) / 2f)
        val w = if (mode == MODE_EXACTLY) lineWidth else lerp(a.width.toFloat(), b.width.toFloat())
        paint.color = colors
        canvas.drawRect(centre - w / 2, height - lineHeight, centre + w / 2, height.toFloat(), paint)
    }
}
