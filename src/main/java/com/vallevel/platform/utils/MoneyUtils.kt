package com.vallevel.platform.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Money amounts as shown and sent: two decimals, rounded half up (null counts as zero).
 * Java calls it through MoneyUtils.Companion.formatt.
 */
class MoneyUtils {
    companion object {
        /** 12.5 → "12.50", 3.456 → "3.46", null → "0.00". */
        fun formatt(money: BigDecimal?): String {
            return (money ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString()
        }
    }
}
