package com.vallevel.live.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A live room product's price as the viewer may see it: the price (two decimals) for a normal
 * (reviewed) user, a mask for visitors.
 */
object PriceCompat {

    @JvmStatic
    fun formatPrice(isNormalUser: Boolean, price: String): String {
        if (!isNormalUser) {
            return "**"
        }
        return try {
            BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString()
        } catch (e: NumberFormatException) {
            price
        }
    }
}
