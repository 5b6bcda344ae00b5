package com.vallevel.library.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Time texts of the countdowns (time left to pay or to confirm receipt, coupon count-downs) and of
 * the live rooms' start times.
 */
object TimeUtil {

    /** Seconds as "HH:mm:ss" (hours beyond a day keep counting); a negative time reads 00:00:00. */
    @JvmStatic
    fun secondToTime(seconds: Long): String {
        val s = if (seconds < 0) 0 else seconds
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
    }

    @JvmStatic
    fun secondToTime(seconds: Int): String = secondToTime(seconds.toLong())

    /** Same as [secondToTime]: the pay countdown's first text before its timer ticks. */
    @JvmStatic
    fun secToTime(seconds: Int): String = secondToTime(seconds.toLong())

    /** Seconds as "mm:ss" (minutes beyond an hour keep counting); a negative time reads 00:00. */
    @JvmStatic
    fun secondToMinTime(seconds: Long): String {
        val s = if (seconds < 0) 0 else seconds
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60)
    }

    /** The time [date] written in [pattern] stands for, in milliseconds; 0 when it can't be read. */
    @JvmStatic
    fun getStringToDate(date: String?, pattern: String): Long {
        if (date.isNullOrEmpty()) {
            return 0
        }
        return try {
            SimpleDateFormat(pattern, Locale.CHINA).parse(date)?.time ?: 0
        } catch (e: ParseException) {
            0
        }
    }

    /**
     * A live room's start time as its preview tag shows it: "今天 HH:mm" or "明天 HH:mm" when it
     * starts today or tomorrow, "MM月dd日 HH:mm" otherwise.
     */
    @JvmStatic
    fun formatLiveDayStr(timeMillis: Long): String {
        val start = Calendar.getInstance().apply { timeInMillis = timeMillis }
        val today = Calendar.getInstance()
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        val hourMinute = SimpleDateFormat("HH:mm", Locale.CHINA).format(start.time)
        return when {
            sameDay(start, today) -> "今天 $hourMinute"
            sameDay(start, tomorrow) -> "明天 $hourMinute"
            else -> SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(start.time)
        }
    }

    private fun sameDay(a: Calendar, b: Calendar): Boolean {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }
}
