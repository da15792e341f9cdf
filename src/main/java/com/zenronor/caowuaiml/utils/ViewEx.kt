package com.zenronor.caowuaiml.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

fun RecyclerView.init(
    layoutManager: RecyclerView.LayoutManager,
    adapter: RecyclerView.Adapter<*>,
    fixedSize: Boolean = true
): RecyclerView {
    this.layoutManager = layoutManager
    setHasFixedSize(fixedSize)
    this.adapter = adapter
    return this
}

/**
 * Even gaps of space px between the cells of a grid (or list). includeEdge also puts the gap
 * around the outer edges. Full-width cells (adapter headers) get no gap, and the row after one
 * counts as a first row.
 */
class SpaceItemDecoration(private val space: Int, private val includeEdge: Boolean) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val grid = parent.layoutManager as? GridLayoutManager
        val spanCount = grid?.spanCount ?: 1
        val lookup = grid?.spanSizeLookup
        if (lookup != null && lookup.getSpanSize(position) >= spanCount && spanCount > 1) return
        val column = (view.layoutParams as? GridLayoutManager.LayoutParams)?.spanIndex ?: 0
        val rowStart = position - column
        val firstRow = rowStart <= 0 || (lookup != null && lookup.getSpanSize(rowStart - 1) >= spanCount)
        if (includeEdge) {
            outRect.left = space - column * space / spanCount
            outRect.right = (column + 1) * space / spanCount
            if (firstRow) outRect.top = space
            outRect.bottom = space
        } else {
            outRect.left = column * space / spanCount
            outRect.right = space - (column + 1) * space / spanCount
            if (!firstRow) outRect.top = space
        }
    }
}

/**
 * Makes a ViewPager2 less eager to take a horizontal drag from its pages: its inner RecyclerView's
 * touch slop becomes four times the system's. A function value, so both vp.reduceDragSensitivity()
 * and reduceDragSensitivity(vp) work.
 */
val reduceDragSensitivity: ViewPager2.() -> Unit = {
    try {
        val rv = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            .apply { isAccessible = true }.get(this) as RecyclerView
        RecyclerView::class.java.getDeclaredField("mTouchSlop").apply { isAccessible = true }
            .setInt(rv, ViewConfiguration.get(context).scaledTouchSlop * 4)
    } catch (e: Exception) {
        // Field names differ in this ViewPager2 / RecyclerView version: keep the default slop.
    }
}

/**
 * Keeps a MagicIndicator in step with a ViewPager2 by forwarding its page callbacks. Callable as
 * indicator.viewPager2Helper(vp) and as viewPager2Helper(indicator, vp).
 */
val viewPager2Helper: MagicIndicator.(ViewPager2) -> Unit = { vp ->
    val indicator = this
    vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)

        override fun onPageSelected(position: Int) = indicator.onPageSelected(position)

        override fun onPageScrollStateChanged(state: Int) = indicator.onPageScrollStateChanged(state)
    })
}
