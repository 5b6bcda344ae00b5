package com.vallevel.share.utils

import android.content.res.Resources

/**
 * Unit conversions for the share screens (the system display density).
 */
object ConvertUtils {

    /**
     * dp to px, rounded to the nearest pixel: 40dp at density 3 gives 120.
     */
    @JvmStatic
    fun dp2px(dpValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
