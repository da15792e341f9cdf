package com.zenronor.caowuaiml.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * "mm:ss", or "HH:mm:ss" from one hour on. time is in seconds, or in milliseconds when isMs.
 */
fun stringForTime(time: Long, isMs: Boolean = false): String {
    val total = if (isMs) time / 1000 else time
    val h = total / 3600
    val m = total / 60 % 60
    val s = total % 60
    return if (h > 0) String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
    else String.format(Locale.US, "%02d:%02d", m, s)
}

fun stringForTime(time: Int, isMs: Boolean = false) = stringForTime(time.toLong(), isMs)

/** Seconds as "mm:ss" / "HH:mm:ss". */
fun Long.stringForTime() = stringForTime(this, false)

private const val DATE_TIME = "yyyy-MM-dd HH:mm:ss"

private fun parse(text: String, pattern: String = DATE_TIME): Date? = try {
    SimpleDateFormat(pattern, Locale.US).parse(text)
} catch (e: Exception) {
    null
}

private fun format(date: Date, pattern: String) = SimpleDateFormat(pattern, Locale.US).format(date)

/** "2023-05-04 18:30:00" -> "05-04 18:30" (unparseable text is returned as it is). */
fun timeToTime(trainTime: String): String = parse(trainTime)?.let { format(it, "MM-dd HH:mm") } ?: trainTime

/** The span from start to end (both "yyyy-MM-dd HH:mm:ss") as "1小时30分钟" or "45分钟". */
fun getTimeDif(end: String, start: String): String {
    val e = parse(end) ?: return ""
    val s = parse(start) ?: return ""
    val minutes = ((e.time - s.time) / 60000).coerceAtLeast(0)
    return if (minutes >= 60) "${minutes / 60}小时${minutes % 60}分钟" else "${minutes}分钟"
}

val year: Int get() = Calendar.getInstance().get(Calendar.YEAR)

/** Today moved back to Monday of this week, then forward by days. */
private fun weekDay(days: Int): String = Calendar.getInstance().run {
    add(Calendar.DAY_OF_MONTH, days - (get(Calendar.DAY_OF_WEEK) + 5) % 7)
    format(time, "MM.dd")
}

private fun monthDay(last: Boolean): String = Calendar.getInstance().run {
    set(Calendar.DAY_OF_MONTH, if (last) getActualMaximum(Calendar.DAY_OF_MONTH) else 1)
    format(time, "MM.dd")
}

/** Monday of the current week, "MM.dd". */
val beginDayOfWeek: String get() = weekDay(0)

/** Sunday of the current week, "MM.dd". */
val endDayOfWeek: String get() = weekDay(6)

val beginDayOfMonth: String get() = monthDay(false)

val endDayOfMonth: String get() = monthDay(true)

private fun calendarOf(trainTime: String): Calendar =
    Calendar.getInstance().apply { parse(trainTime.take(10), "yyyy-MM-dd")?.let { time = it } }

/** Day of the week of a "yyyy-MM-dd..." time: 1 = Monday .. 7 = Sunday. */
fun dayForWeek(trainTime: String): Int = (calendarOf(trainTime).get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1

/** Day of the month (1..31) of a "yyyy-MM-dd..." time. */
fun monthForDay(trainTime: String): Int = calendarOf(trainTime).get(Calendar.DAY_OF_MONTH)
