package com.vallevel.platform.utils

import android.content.Context
import android.text.SpannableString

/**
 * Price spans for the platform screens. The live module already formats prices this way
 * (small leading ¥, large fake-bold amount), so the work is handed to it.
 */
object LabelColorUtil {

    fun formatPriceTextColorSpannable(context: Context, priceString: CharSequence): SpannableString {
        return com.vallevel.live.utils.LabelColorUtil.formatPriceTextColorSpannable(context, priceString)
    }

    fun formatPriceTextColorSpannable(
        context: Context,
        priceString: CharSequence,
        iconSize: Int,
        moneyStringSize: Int
    ): SpannableString {
        return com.vallevel.live.utils.LabelColorUtil.formatPriceTextColorSpannable(
            context,
            priceString,
            iconSize,
            moneyStringSize
        )
    }
}
