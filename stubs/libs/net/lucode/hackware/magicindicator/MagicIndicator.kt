// Stand-in for MagicIndicator's host view (net.lucode.hackware.magicindicator.MagicIndicator).
package net.lucode.hackware.magicindicator

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/** Shows its [navigator] and hands the pager's scroll events on to it. */
class MagicIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var navigator: CommonNavigator? = null
        set(value) {
            field = value
            removeAllViews()
            value?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)); it.build() }
        }

    @Suppress("UNUSED_PARAMETER")
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        navigator?.onPageScrolled(position, positionOffset)
    }

    fun onPageSelected(position: Int) {
        navigator?.onPageSelected(position)
    }

    /**
     * Does nothing in this stub, whereas the library's MagicIndicator passes the scroll state on
     * to its navigator.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onPageScrollStateChanged(state: Int) {}
}
