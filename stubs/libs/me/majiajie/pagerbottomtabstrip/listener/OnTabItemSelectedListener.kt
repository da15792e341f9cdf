// Stand-in for PagerBottomTabStrip's selection callback (me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener).
package me.majiajie.pagerbottomtabstrip.listener

interface OnTabItemSelectedListener {
    fun onSelected(index: Int, old: Int)

    fun onRepeat(index: Int)
}
