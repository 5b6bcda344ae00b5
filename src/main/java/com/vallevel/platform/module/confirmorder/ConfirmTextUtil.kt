/*
 * Turns order confirmation string resources into styled SpannableStringBuilder text: a money label
 * with mixed text sizes, a count line whose shortage part is red when anything is lacking, and a
 * message with one coloured character. Each call builds a new builder, and the object keeps no
 * state.
 */
package com.vallevel.platform.module.confirmorder

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.blankj.utilcode.util.ConvertUtils
import com.vallevel.platform.R
import com.dorletec.util.formatter.PriceFormatter

object ConfirmTextUtil {

    /**
     * The first character gets 12dp and the rest 18dp, both converted to pixels;
     * INCLUSIVE_INCLUSIVE extends each size to text later inserted at its edges.
     */
    fun formatMoneyTextColor(mContext:Context, moneyString: String):SpannableStringBuilder {
        val  builder= SpannableStringBuilder(mContext.getString(R.string.money_string, PriceFormatter.forDecimal(moneyString)))

        builder.setSpan(AbsoluteSizeSpan(ConvertUtils.dp2px(12f)), 0, 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        builder.setSpan(AbsoluteSizeSpan(ConvertUtils.dp2px(18f)), 1, builder.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        return builder
    }

    fun formatTotalCountTextColor(mContext: Context,count: Int,lackCount: Int,isTailFlag: Boolean): SpannableStringBuilder {
        // Only a positive lackCount selects the shortage resources and adds a red span; otherwise
        // the text is returned unstyled. isTailFlag picks the tail variant in either case.
        if (lackCount > 0) {
            val moneyString = if (isTailFlag) {
                mContext.getString(R.string.confirm_order_total_count_lack_bottom_tail, count.toString(), lackCount.toString())
            } else {
                mContext.getString(R.string.confirm_order_total_count_lack_bottom, count.toString(), lackCount.toString())
            }
            val spanColor = ForegroundColorSpan(Color.RED)
            // The span covers from the first such character up to, but not including, the first
            // ')', so the resource text must contain both in that order.
            val start = moneyString.indexOf("缺")
            val end = moneyString.indexOf(")")
            val builder = SpannableStringBuilder(moneyString)
            builder.setSpan(spanColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            return builder
        } else {
            val moneyString = if (isTailFlag) {
                mContext.getString(R.string.confirm_order_total_count_bottom_tail, count.toString())
            } else {
                mContext.getString(R.string.confirm_order_total_count_bottom, count.toString())
            }
            return SpannableStringBuilder(moneyString)
        }
    }

    fun formatLackDialogTextColor(mContext: Context): SpannableStringBuilder {
        val moneyString = mContext.getString(R.string.confirm_order_lack_message)
        val spanColor = ForegroundColorSpan(Color.parseColor("#FF4E00"))
        // Only the first '5' in the message is coloured, and the span is one character long.
        val start = moneyString.indexOf("5")
        val end = start+1
        val builder = SpannableStringBuilder(moneyString)
        builder.setSpan(spanColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }
}
