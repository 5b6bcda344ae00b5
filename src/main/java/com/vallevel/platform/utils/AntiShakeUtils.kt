package com.vallevel.platform.utils

import android.view.View

import com.vallevel.platform.R

/**
 * Drops repeated taps: a tap on the same view within [MIN_CLICK_INTERVAL] ms of its last accepted
 * tap is invalid.
 */
object AntiShakeUtils {

    private const val MIN_CLICK_INTERVAL = 1000L

    /** True when this tap comes too soon after the view's last accepted one (ignore it). */
    @JvmStatic
    fun isInvalidClick(target: View): Boolean {
        val now = System.currentTimeMillis()
        val last = target.getTag(R.id.tag_last_click) as? Long
        if (last != null && now - last < MIN_CLICK_INTERVAL) {
            return true
        }
        target.setTag(R.id.tag_last_click, now)
        return false
    }
}
