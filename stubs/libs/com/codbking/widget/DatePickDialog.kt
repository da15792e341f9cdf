// Stand-in for PickTime's DatePickDialog (com.codbking.widget.DatePickDialog): Android's date then time dialogs.
package com.codbking.widget

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import com.codbking.widget.bean.DateType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/** show() asks for the day, then for the time (titled with the day in the message format); OK there calls the sure listener. */
class DatePickDialog(private val context: Context) {
    private var yearLimit = 0
    private var startDate = Date()
    private var title: String? = null
    private var type = DateType.TYPE_YMDHM
    private var messageFormat = "yyyy-MM-dd HH:mm"
    private var onSure: ((Date) -> Unit)? = null

    /** Years offered: the start date's year +- [limit]; 0 or less means no limit. */
    fun setYearLimt(limit: Int) { yearLimit = limit }
    fun setStartDate(date: Date) { startDate = date }
    fun setTitle(title: String) { this.title = title }
    fun setType(type: DateType) { this.type = type }
    fun setMessageFormat(format: String) { messageFormat = format }
    fun setOnSureLisener(listener: (Date) -> Unit) { onSure = listener }

    fun show() {
        val c = Calendar.getInstance().apply { time = startDate }
        val dateDialog = DatePickerDialog(context, { _, y, m, d ->
            c.set(y, m, d)
            TimePickerDialog(context, { _, h, min ->
                c.set(Calendar.HOUR_OF_DAY, h)
                c.set(Calendar.MINUTE, min)
                c.set(Calendar.SECOND, 0)
                c.set(Calendar.MILLISECOND, 0)
                onSure?.invoke(c.time)
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).apply {
                setTitle(SimpleDateFormat(messageFormat).format(c.time))
            }.show()
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        dateDialog.setTitle(title)
        if (yearLimit > 0) {
            val y = c.get(Calendar.YEAR)
            dateDialog.datePicker.minDate = Calendar.getInstance().apply { clear(); set(y - yearLimit, 0, 1) }.timeInMillis
            dateDialog.datePicker.maxDate = Calendar.getInstance().apply { clear(); set(y + yearLimit, 11, 31) }.timeInMillis
        }
        dateDialog.show()
    }
}
