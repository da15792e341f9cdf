// Stand-in for MagicIndicator's ColorTransitionPagerTitleView (net.lucode.hackware.magicindicator.buildins.commonnavigator.titles).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** A tab title drawn in [selectedColor] while selected, else in [normalColor]. */
class ColorTransitionPagerTitleView(context: Context) : TextView(context), IPagerTitleView {
    var normalColor = 0
    var selectedColor = 0

    init {
        gravity = Gravity.CENTER
        val pad = (10 * context.resources.displayMetrics.density).toInt()
        setPadding(pad, 0, pad, 0)
        textSize = 16f
        setSingleLine()
    }

    /**
     * Switches colour at once; the library's view blends both colours while the pager scrolls.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        setTextColor(if (selected) selectedColor else normalColor)
    }
}
