// Stand-in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview.builder.TimePickerBuilder).
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView

class TimePickerBuilder(private val context: Context, private val listener: OnTimeSelectListener) {
    private var title = ""
    private var titleColor: Int? = null
    private var submitColor: Int? = null
    private var cancelColor: Int? = null

    fun setTitleText(text: String) = apply { title = text }
    fun setTitleColor(color: Int) = apply { titleColor = color }
    fun setSubmitColor(color: Int) = apply { submitColor = color }
    fun setCancelColor(color: Int) = apply { cancelColor = color }
    /** The colour of the wheels' centre row; Android's date dialog has no wheels, so it is not used. */
    @Suppress("UNUSED_PARAMETER")
    fun setTextColorCenter(color: Int) = this

    fun build() = TimePickerView(context, listener, title, titleColor, submitColor, cancelColor)
}
