// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view.TimePickerView): an Android DatePickerDialog.
package com.bigkoo.pickerview.view

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Calendar

class TimePickerView internal constructor(
    private val context: Context, private val listener: OnTimeSelectListener, private val title: String,
    private val titleColor: Int?, private val submitColor: Int?, private val cancelColor: Int?
) {
    /** Opens on today; OK hands the picked day (at 00:00) and the picker to onTimeSelect. */
    fun show() {
        val now = Calendar.getInstance()
        // This stub passes the DatePicker as onTimeSelect's view, while the real TimePickerView
        // passes the view given to show(View), or null after a plain show().
        val dialog = DatePickerDialog(context, { picker, y, m, d ->
            listener.onTimeSelect(Calendar.getInstance().apply { clear(); set(y, m, d) }.time, picker)
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
        dialog.setCustomTitle(TextView(context).apply {
            text = title
            textSize = 18f
            val pad = (16 * context.resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, 0)
            titleColor?.let { setTextColor(it) }
        })
        dialog.show()
        submitColor?.let { dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(it) }
        cancelColor?.let { dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(it) }
    }
}
