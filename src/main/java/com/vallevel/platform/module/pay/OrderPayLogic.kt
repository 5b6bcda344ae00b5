package com.vallevel.platform.module.pay

import com.vallevel.platform.bean.pay.PayOrderBean
import java.math.BigDecimal

/**
 * Sums over the orders of one pay id for the cashier: the amount due, and the breakdowns the
 * pre-order dialogs show (the earnest of a pre-order, the final payment of its tail).
 */
class OrderPayLogic {

    /** The amount due for these orders: the sum of their order_money (a missing amount counts 0). */
    fun getTotalFree(list: List<PayOrderBean>): BigDecimal {
        var total = BigDecimal.ZERO
        for (item in list) {
            total = total.add(item.order_money.orZero())
        }
        return total
    }

    /**
     * The earnest payment of pre-orders as one order: their numbers, product count, goods money,
     * the earnest due (the deposit percentage of the first order) and the amount paid now.
     */
    fun getPayInfo(list: List<PayOrderBean>): PayOrderBean {
        val info = PayOrderBean()
        info.order_number = list.joinToString(",") { it.order_number ?: "" }
        info.order_type = PayFragment.PAY_PREORDER.toString()
        info.deposit_percent = list.firstOrNull()?.deposit_percent ?: ""
        info.product_count = list.sumOf { it.product_count }
        info.product_money = list.sumMoney { it.product_money }
        info.earnest_money = list.sumMoney { it.earnest_money }
        info.logistics_money = BigDecimal.ZERO
        info.df_money = BigDecimal.ZERO
        info.service_money = BigDecimal.ZERO
        info.surplus_money = info.product_money.subtract(info.earnest_money).max(BigDecimal.ZERO)
        info.order_money = getTotalFree(list)
        return info
    }

    /**
     * The final payment of pre-orders as one order: goods money, the earnest already paid, the
     * balance left on the goods, freight, delivery and service fees, and the amount paid now.
     */
    fun getFinialPayInfo(list: List<PayOrderBean>): PayOrderBean {
        val info = PayOrderBean()
        info.order_number = list.joinToString(",") { it.order_number ?: "" }
        info.order_type = PayFragment.PAY_PREORDER_TAILING.toString()
        info.deposit_percent = list.firstOrNull()?.deposit_percent ?: ""
        info.product_count = list.sumOf { it.product_count }
        info.product_money = list.sumMoney { it.product_money }
        info.earnest_money = list.sumMoney { it.earnest_money }
        info.surplus_money = list.sumMoney { it.surplus_money }
        info.logistics_money = list.sumMoney { it.logistics_money }
        info.df_money = list.sumMoney { it.df_money }
        info.service_money = list.sumMoney { it.service_money }
        info.order_money = getTotalFree(list)
        return info
    }

    private fun BigDecimal?.orZero(): BigDecimal = this ?: BigDecimal.ZERO

    private inline fun List<PayOrderBean>.sumMoney(money: (PayOrderBean) -> BigDecimal?): BigDecimal {
        var total = BigDecimal.ZERO
        for (item in this) {
            total = total.add(money(item).orZero())
        }
        return total
    }
}
