// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator.buildins.commonnavigator).
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

/** A horizontal strip with one title view per adapter item and the adapter's indicator over it. */
class CommonNavigator(context: Context) : FrameLayout(context) {
    var adapter: CommonNavigatorAdapter? = null
    /** true: the titles share the width evenly; false: they keep their width and the strip scrolls. */
    var isAdjustMode = false
    private val titles = mutableListOf<View>()
    private var indicator: IPagerIndicator? = null
    private var scroll: HorizontalScrollView? = null
    private var selected = 0

    /** (Re)builds the titles and the indicator from [adapter]; called when shown by a MagicIndicator. */
    internal fun build() {
        removeAllViews()
        titles.clear()
        val a = adapter ?: return
        val strip = LinearLayout(context)
        for (i in 0 until a.getCount()) {
            val title = a.getTitleView(context, i) as View
            titles += title
            strip.addView(title, if (isAdjustMode) LinearLayout.LayoutParams(0, MATCH_PARENT, 1f)
            else LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT))
        }
        val box = FrameLayout(context)
        box.addView(strip, MATCH_PARENT, MATCH_PARENT)
        indicator = a.getIndicator(context).also { box.addView(it as View, MATCH_PARENT, MATCH_PARENT) }
        if (isAdjustMode) {
            scroll = null
            addView(box, MATCH_PARENT, MATCH_PARENT)
        } else {
            scroll = HorizontalScrollView(context).apply { isHorizontalScrollBarEnabled = false; addView(box, WRAP_CONTENT, MATCH_PARENT) }
            addView(scroll, MATCH_PARENT, MATCH_PARENT)
        }
        onPageSelected(selected.coerceAtMost(titles.size - 1).coerceAtLeast(0))
    }

    internal fun onPageScrolled(position: Int, positionOffset: Float) {
        indicator?.onPageScrolled(titles, position, positionOffset)
    }

    /** Marks title [position] selected (the others not), moves the indicator there and scrolls it into view. */
    internal fun onPageSelected(position: Int) {
        selected = position
        titles.forEachIndexed { i, v -> v.isSelected = i == position }
        onPageScrolled(position, 0f)
        val s = scroll ?: return
        titles.getOrNull(position)?.let { s.post { s.smoothScrollTo(it.left - (s.width - it.width) / 2, 0) } }
    }
}
