package com.vallevel.platform.bean.confirmorder

import java.math.BigDecimal

/**
 * 确认订单底部栏数据：商品总数、缺货数、总价和定金
 */
data class ConfirmBottomInfo(
        val totalCount: Int = 0,
        val lackCount: Int = 0,
        val totalPrice: BigDecimal = BigDecimal.ZERO,
        val earnestMoney: BigDecimal = BigDecimal.ZERO
)
