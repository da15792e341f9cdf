// Stand-in for PagerBottomTabStrip's icon-and-text tab (me.majiajie.pagerbottomtabstrip.item.NormalItemView).
package me.majiajie.pagerbottomtabstrip.item

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** An icon over a title; icon and text colour switch with the checked state. */
class NormalItemView(context: Context) : BaseTabItem(context) {
    private val icon = ImageView(context)
    private val title = TextView(context)
    private var drawable = 0
    private var checkedDrawable = 0
    private var defaultColor = Color.GRAY
    private var checkedColor = Color.BLACK
    private var checked = false

    init {
        val density = context.resources.displayMetrics.density
        val box = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER }
        box.addView(icon, LinearLayout.LayoutParams((24 * density).toInt(), (24 * density).toInt()))
        title.textSize = 12f
        box.addView(title)
        addView(box, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun initialize(drawableRes: Int, checkedDrawableRes: Int, title: String) {
        drawable = drawableRes
        checkedDrawable = checkedDrawableRes
        this.title.text = title
        setChecked(checked)
    }

    fun setTextDefaultColor(color: Int) {
        defaultColor = color
        setChecked(checked)
    }

    fun setTextCheckedColor(color: Int) {
        checkedColor = color
        setChecked(checked)
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        icon.setImageResource(if (checked) checkedDrawable else drawable)
        title.setTextColor(if (checked) checkedColor else defaultColor)
    }
}
