package com.vallevel.live.utils

import android.os.SystemClock

/**
 * Tells a quick repeated tap (within half a second of the last one) from a real one.
 */
object LiveRepeatClickUtils {
    private const val MIN_CLICK_INTERVAL = 500L
    private var lastClickTime = 0L

    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = now - lastClickTime < MIN_CLICK_INTERVAL
        if (!fast) {
            lastClickTime = now
        }
        return fast
    }
}
