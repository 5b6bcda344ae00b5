package com.vallevel.platform.utils.common

import android.content.Context

import com.vallevel.platform.v2.utils.SharedPrefs

/**
 * Flags that one screen raises for another to see later (an order list marks the order pages
 * stale after a cancel; the order screen reloads when it comes back and clears the flag). Kept in
 * the app's preferences, so they hold across screens and processes.
 */
class DataStateSyncHelper {
    companion object {
        private const val PREFS_NAME = "com.vallevel.platform.sync"

        fun syncData(context: Context, key: String, value: Boolean) {
            SharedPrefs(context, PREFS_NAME).putBoolean(key, value)
        }

        /** The flag's value; false when it was never raised. */
        fun getBooleanSyncData(context: Context, key: String): Boolean {
            return SharedPrefs(context, PREFS_NAME).getBoolean(key, false)
        }
    }
}
