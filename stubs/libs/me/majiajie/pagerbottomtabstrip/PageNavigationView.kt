// Stand-in for PagerBottomTabStrip's bottom tab bar (me.majiajie.pagerbottomtabstrip.PageNavigationView).
package me.majiajie.pagerbottomtabstrip

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener

/**
 * Tab items side by side. Tapping an item selects it and tells the listeners onSelected(index, old),
 * or onRepeat(index) when it was already selected. The first item starts selected, unannounced.
 */
class PageNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val items = mutableListOf<BaseTabItem>()
    private val listeners = mutableListOf<OnTabItemSelectedListener>()
    private var selected = -1

    fun custom() = CustomBuilder()

    inner class CustomBuilder {
        private val newItems = mutableListOf<BaseTabItem>()

        fun addItem(item: BaseTabItem) = apply { newItems += item }

        /** Shows the items; the view itself is the controller. */
        fun build(): PageNavigationView {
            removeAllViews()
            items.clear()
            newItems.forEachIndexed { i, item ->
                items += item
                addView(item, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
                item.setOnClickListener { select(i) }
                item.setChecked(i == 0)
            }
            selected = if (items.isEmpty()) -1 else 0
            return this@PageNavigationView
        }
    }

    fun addTabItemSelectedListener(listener: OnTabItemSelectedListener) {
        listeners += listener
    }

    private fun select(index: Int) {
        val old = selected
        if (index == old) return listeners.forEach { it.onRepeat(index) }
        selected = index
        items.forEachIndexed { i, item -> item.setChecked(i == index) }
        listeners.forEach { it.onSelected(index, old) }
    }
}
