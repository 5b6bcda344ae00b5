package com.vallevel.library.utils

import java.util.Locale

/**
 * Time texts of the countdowns (time left to pay or to confirm receipt).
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
}
