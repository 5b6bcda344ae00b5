/*
 * Scales dp or sp by the display metrics, rounding to whole pixels.
 */
package com.dorletec.util.android

import android.content.Context
import android.util.TypedValue

/**
 * Conversions from density-independent units to pixels of the given context's display.
 */
object DisplayUtil {
    @JvmStatic
    fun dp2pixel(context: Context, dp: Float): Int {
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 1.5 is 15.0, giving 15;
        // 1dp at 2.75 is 3.25, giving 3.
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics) + 0.5f).toInt()
    }

    @JvmStatic
    fun sp2pixel(context: Context, sp: Float): Int {
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics) + 0.5f).toInt()
    }
}
