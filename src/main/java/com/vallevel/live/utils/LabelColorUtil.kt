/*
 * Builds a price label as a SpannableString. The input has any "¥" removed and is placed into the
 * money_string resource. The first character of the result gets one absolute size, and the rest
 * gets a second size plus fake-bold styling. FakeBoldSpan turns the flag on for both the measuring
 * paint and the drawing paint, so measured width and drawn text agree.
 */
package com.vallevel.live.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan

import com.vallevel.live.R

object LabelColorUtil {

    fun formatPriceTextColorSpannable(context: Context, priceString: CharSequence): SpannableString {
        // Default sizes, in dip: 12 for the first character and 16 for the rest.
        return formatPriceTextColorSpannable(context, priceString, 12, 16)
    }

    fun formatPriceTextColorSpannable(
        context: Context,
        priceString: CharSequence,
        iconSize: Int,
        moneyStringSize: Int
    ): SpannableString {
        val price = priceString.toString().replace("¥", "")
        // The spans below need this string to have at least one character, because the 0..1 range
        // must exist.
        val result = SpannableString(context.getString(R.string.money_string, price))
        // The true flag makes the size dip-based, so 12 renders as 36px at density 3.
        result.setSpan(
            AbsoluteSizeSpan(iconSize, true),
            0,
            1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        result.setSpan(
            AbsoluteSizeSpan(moneyStringSize, true),
            1,
            result.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        result.setSpan(
            FakeBoldSpan(Typeface.NORMAL),
            1,
            result.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return result
    }

    class FakeBoldSpan(style: Int) : StyleSpan(style) {
        override fun updateDrawState(ds: TextPaint?) {
            // The draw paint can be null here, so the flag is set only when one is passed.
            ds?.isFakeBoldText = true
            super.updateDrawState(ds)
        }

        override fun updateMeasureState(paint: TextPaint) {
            paint.isFakeBoldText = true
            super.updateMeasureState(paint)
        }

    }
}
