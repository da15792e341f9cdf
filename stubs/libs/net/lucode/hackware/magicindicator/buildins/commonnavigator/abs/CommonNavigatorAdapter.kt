// Stand-in for MagicIndicator's navigator adapter and view roles (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.content.Context
import android.view.View

abstract class CommonNavigatorAdapter {
    abstract fun getCount(): Int

    abstract fun getTitleView(context: Context, index: Int): IPagerTitleView

    abstract fun getIndicator(context: Context): IPagerIndicator
}

/** A title view (a View); the navigator marks the current one with View.setSelected(true). */
interface IPagerTitleView

/** An indicator view (a View) drawn over the titles. */
interface IPagerIndicator {
    /** The pager shows [position] moved by [positionOffset] (0..1) towards the next page; [titles] are the title views. */
    fun onPageScrolled(titles: List<View>, position: Int, positionOffset: Float)
}
