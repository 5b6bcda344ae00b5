package com.vallevel.share.utils

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText

/**
 * Price input of the share screens.
 */
object SharePriceUtil {

    /**
     * Lets the field take a price with at most two decimals: a third decimal digit is refused, a
     * leading "." becomes "0." and a second "." is refused.
     */
    @JvmStatic
    fun setPricePoint(editText: EditText) {
        val filter = InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int ->
            val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString()
            if (result.isEmpty()) {
                return@InputFilter null
            }
            val point = result.indexOf('.')
            if (point >= 0 && result.indexOf('.', point + 1) >= 0) {
                return@InputFilter ""
            }
            if (point >= 0 && result.length - point - 1 > 2) {
                return@InputFilter ""
            }
            if (point == 0 && dstart == 0 && source.subSequence(start, end).startsWith(".")) {
                return@InputFilter "0" + source.subSequence(start, end)
            }
            null
        }
        editText.filters = editText.filters + filter
    }
}
