/*
 * Holds count, weight and price totals, each defaulting to zero, with weight as a whole Int.
 */
package com.vallevel.platform.bean.confirmorder

import java.math.BigDecimal

data class NewConfirmBottomInfo(
    var totalCount:Int = 0,
    var totalWeight:Int = 0,
    var totalPrice: BigDecimal = BigDecimal.ZERO
)
