// Stand-in for PickTime's picker kinds (com.codbking.widget.bean.DateType).
package com.codbking.widget.bean

enum class DateType {
    /** Year, month, day, hour and minute. */
    TYPE_YMDHM
}
