/*
 * Keeps one boolean flag in a SharedPrefs store named by KEY_PREF_NAME, so order detail code can
 * mark an update as pending and check it later. needUpdate reads false until a value has been
 * stored.
 */
package com.vallevel.platform.module.orderdetail.utils

import android.content.Context

import com.vallevel.platform.v2.utils.SharedPrefs

object UpdateTracker {
    private const val KEY_PREF_NAME = "OrderDetailUpdateTracker"
    private const val KEY_UPDATE_KEY = "com.vallevel:orderDetailUpdateTracker"

    private fun prefs(context: Context) = SharedPrefs(context, KEY_PREF_NAME)

    fun needUpdate(context: Context) = prefs(context).getBoolean(KEY_UPDATE_KEY, false)

    fun updateTrackerState(context: Context, needUpdate: Boolean) {
        prefs(context).putBoolean(KEY_UPDATE_KEY, needUpdate)
    }
}
