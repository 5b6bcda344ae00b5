package com.dorletec.util.formatter

import android.content.Context
import android.text.TextUtils
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Price texts: two decimals, "¥" prefix, trailing zeros dropped where asked, large counts with a
 * unit.
 */
object PriceFormatter {
    private const val SYMBOL = "¥"
    /** What a visitor (not certified) sees instead of a price. */
    private const val HIDDEN_PRICE = "**"

    private fun twoDecimals(): DecimalFormat = DecimalFormat("###########0.00", DecimalFormatSymbols(Locale.US))

    /** "12.5" → "12.50"; empty, "null" or not a number → "0.00". */
    @JvmStatic
    fun forDecimal(stringNumber: String?): String {
        if (TextUtils.isEmpty(stringNumber) || stringNumber == "null") {
            return twoDecimals().format(0)
        }
        return try {
            twoDecimals().format(BigDecimal(stringNumber!!.trim()))
        } catch (e: NumberFormatException) {
            twoDecimals().format(0)
        }
    }

    @JvmStatic
    fun forDecimal(number: Double): String = twoDecimals().format(number)

    /** "¥12.50"; a visitor sees "¥**". */
    @JvmStatic
    fun formatDecimal(context: Context, price: String?, visitor: Boolean): String {
        return if (visitor) SYMBOL + HIDDEN_PRICE else SYMBOL + forDecimal(price)
    }

    /** Like [formatDecimal] with trailing zeros dropped ("¥12.5", "¥12"); empty for no price. */
    @JvmStatic
    fun formatDecimalPrice(context: Context, price: String?, visitor: Boolean): String {
        if (TextUtils.isEmpty(price) || price == "null") return ""
        return if (visitor) SYMBOL + HIDDEN_PRICE else SYMBOL + subZeroAndDot(forDecimal(price))
    }

    /** Drops trailing zeros of the decimal part and a trailing dot: "12.50" → "12.5", "¥3.00" → "¥3". */
    @JvmStatic
    fun subZeroAndDot(number: String?): String {
        if (number == null) return ""
        var s = number
        if (s.indexOf('.') > 0) {
            s = s.replace("0+?$".toRegex(), "")
            s = s.replace("[.]$".toRegex(), "")
        }
        return s
    }

    /** Counts from 10000 up in 万 with one decimal: 12345 → "1.2万". */
    @JvmStatic
    fun formatNumberUnit(count: Long?): String {
        val value = count ?: 0L
        if (value < 10000) return value.toString()
        val wan = BigDecimal(value).divide(BigDecimal(10000), 1, BigDecimal.ROUND_DOWN)
        return subZeroAndDot(wan.toPlainString()) + "万"
    }

    @JvmStatic
    fun formatNumberUnit(count: Int?): String = formatNumberUnit(count?.toLong())

    @JvmStatic
    fun formatNumberUnit(count: String?): String = formatNumberUnit(count?.trim()?.toLongOrNull())
}
