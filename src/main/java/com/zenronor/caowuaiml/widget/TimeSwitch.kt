/*
 * A two-option week/month toggle built from an inflated layout. status is true while week is
 * selected. Tapping the unselected option swaps the highlight background and the text colours,
 * then reports the new status. Tapping the option that is already selected does nothing.
 */
package com.zenronor.caowuaiml.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.zenronor.caowuaiml.R
import kotlinx.android.synthetic.main.time_switch_layout.view.*

class TimeSwitch(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    // Starts as true, so the first tap on week is ignored until month has been chosen.
    private var status = true

    init {
        LayoutInflater.from(context).inflate(R.layout.time_switch_layout, this, true)
        week.setOnClickListener {
            if (!status) {
                status = true
                week.background = resources.getDrawable(R.drawable.shape_bg_switch_selected)
                month.background = null
                week.setTextColor(resources.getColor(R.color.color_333))
                month.setTextColor(resources.getColor(R.color.color_999))
                // Reports true for week and false for month, and only on an actual change.
                switchChange?.invoke(status)
            }
        }

        month.setOnClickListener {
            if (status) {
                status = false
                week.background = null
                month.background = resources.getDrawable(R.drawable.shape_bg_switch_selected)
                week.setTextColor(resources.getColor(R.color.color_999))
                month.setTextColor(resources.getColor(R.color.color_333))
                switchChange?.invoke(status)
            }
        }
    }

    private var switchChange: ((Boolean) -> Unit)? = null

    // Holds a single listener, so each call replaces the previous one. Changes made before any
    // call are not reported.
    fun addOnSwitchListener(switchChange: ((Boolean) -> Unit)) {
        this.switchChange = switchChange
    }
}
