/*
 * Builds the bar in code from three children placed by RelativeLayout rules. The XML attributes
 * are read once in init, and after that only the title and the two click handlers can change.
 */
package com.zenronor.caowuaiml.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.aleyn.mvvm.extension.gone
import com.zenronor.caowuaiml.R

/**
 * Title bar: backView arrow on the left, title (app:title_text) in the centre and an optional rightText
 * text (app:right_text).
 */
class CustomTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    /**
     * Pixels per dp; at density 2, 48 dp is 96 px.
     */
    private val dp = resources.displayMetrics.density
    private val backView = ImageView(context)
    private val titleView = TextView(context)
    private val rightText = TextView(context)

    init {
        minimumHeight = (48 * dp).toInt()
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar)
        titleView.text = a.getString(R.styleable.CustomTitleBar_title_text)
        rightText.text = a.getString(R.styleable.CustomTitleBar_right_text)
        // The TypedArray is recycled once it has been read; attributes absent from the XML leave
        // the texts null.
        a.recycle()
        val pad = (12 * dp).toInt()
        backView.setImageResource(R.mipmap.icon_arrow_left)
        backView.setPadding(pad, pad, pad, pad)
        // A touch target 48 dp tall with 12 dp padding on every side leaves 24 dp for the arrow.
        addView(backView, LayoutParams(LayoutParams.WRAP_CONTENT, (48 * dp).toInt()).apply {
            addRule(ALIGN_PARENT_START)
            addRule(CENTER_VERTICAL)
        })
        titleView.setTextColor(0xFF333333.toInt())
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        titleView.gravity = Gravity.CENTER
        // CENTER_IN_PARENT centres the title on the whole bar, not in the space between the side
        // views.
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { addRule(CENTER_IN_PARENT) })
        rightText.setTextColor(0xFF333333.toInt())
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        rightText.setPadding(pad, pad, pad, pad)
        // Visibility is decided only here, from app:right_text; nothing later sets the right text,
        // so a bar without that attribute keeps it gone.
        if (rightText.text.isNullOrEmpty()) rightText.gone()
        addView(rightText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_END)
            addRule(CENTER_VERTICAL)
        })
    }

    /**
     * Null, which WebActivity passes when its "title" extra is missing, shows no text.
     */
    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setLeftClickListener(listener: () -> Unit) = backView.setOnClickListener { listener() }

    fun setRightClickListener(listener: () -> Unit) = rightText.setOnClickListener { listener() }
}
