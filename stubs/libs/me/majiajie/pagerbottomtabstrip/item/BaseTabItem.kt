// Stand-in for PagerBottomTabStrip's tab item base (me.majiajie.pagerbottomtabstrip.item.BaseTabItem).
package me.majiajie.pagerbottomtabstrip.item

import android.content.Context
import android.widget.FrameLayout

/** One tab of a PageNavigationView; it shows whether it is the selected one. */
abstract class BaseTabItem(context: Context) : FrameLayout(context) {
    abstract fun setChecked(checked: Boolean)
}
