package com.vallevel.platform.bean.pay

import java.math.BigDecimal

/**
 * The one "order" of a balance recharge in the cashier's order list: what is paid is the recharge
 * amount (pay_money of the recharge order).
 */
class RechargeInfo(val payMoney: String) : PayOrderBean() {
    init {
        order_money = if (payMoney.isBlank()) BigDecimal.ZERO else BigDecimal(payMoney)
        product_count = 1
    }
}
