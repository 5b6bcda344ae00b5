package com.vallevel.live.utils

import android.os.SystemClock

/**
 * Keeps a double tap from running an action twice: an action is handled only when the same action
 * was not handled within the last interval (500 ms).
 */
class ActionRecorder(private val intervalMillis: Long = 500L) {
    private val lastHandled = HashMap<String, Long>()

    fun shouldHandleAction(action: String): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastHandled[action]
        if (last != null && now - last < intervalMillis) {
            return false
        }
        lastHandled[action] = now
        return true
    }
}
