package com.vallevel.platform.module.main.shoppingcart

import com.vallevel.platform.bean.main.shoppingcart.NormalCartHandSkuBean
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductSpecsBean
import com.vallevel.platform.bean.main.shoppingcart.ReservePriceRuleBean
import com.vallevel.platform.bean.main.shoppingcart.ReserveSkuBean
import java.math.BigDecimal

/**
 * Prices and button states of the carts' specs: a spec's ladder price follows the pieces booked
 * over all its sizes; the +/- of a hand-picked spec move all its sizes together.
 */
object CartRulePriceHelper {

    /** Whether the -/+ of a hand-picked spec may be pressed. */
    class SpaceState(val isDecreaseState: Boolean, val isIncreaseState: Boolean)

    /**
     * The ladder step the sizes' total count reached (the highest min_count not above it), or null
     * when there are no rules or none is reached. Each size's currentPrice becomes that step's
     * price, or null (the sale price applies).
     */
    @JvmStatic
    fun getLadderPrice(rules: List<ReservePriceRuleBean>?, sizes: List<ReserveSkuBean>?): ReservePriceRuleBean? {
        val total = sizes?.sumOf { it.count } ?: 0
        var reached: ReservePriceRuleBean? = null
        rules?.forEach { rule ->
            if (rule.min_count <= total && (reached == null || rule.min_count > reached!!.min_count)) {
                reached = rule
            }
        }
        val price = reached?.prize?.let { BigDecimal(it) }
        sizes?.forEach { it.currentPrice = price }
        return reached
    }

    /**
     * A hand-picked spec of the normal cart: - while its largest size count is above 1, + while
     * every size can take one more (stock, plus the back-order allowance where allowed); neither
     * when it is invalid.
     */
    @JvmStatic
    fun getNormalCartSpaceState(handBean: NormalCartHandSkuBean): SpaceState {
        val sizes = handBean.product_size_list ?: emptyList()
        if (handBean.valid_flag == 0 || sizes.isEmpty()) {
            return SpaceState(false, false)
        }
        val max = sizes.maxOf { it.count }
        val canIncrease = sizes.all {
            val limit = if (it.is_outstock == 1) it.product_total_count + it.outstock_count else it.product_total_count
            max + 1 <= limit
        }
        return SpaceState(max > 1, canIncrease)
    }

    /** A hand-picked spec of the booking cart: - while its largest size count is above 1, + while valid. */
    @JvmStatic
    fun getReserveCartSpaceState(specsBean: ReserveProductSpecsBean): SpaceState {
        val sizes = specsBean.sizeList ?: emptyList()
        val valid = specsBean.valid_flag == 1
        val max = sizes.maxOfOrNull { it.count } ?: 0
        return SpaceState(valid && max > 1, valid && max < 9999)
    }
}
