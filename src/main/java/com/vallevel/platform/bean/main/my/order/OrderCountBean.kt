package com.vallevel.platform.bean.main.my.order

/**
 * Number of orders in one state (/personal/order/count): 1 to pay, 2 to deliver, 3 to receive,
 * 10 after-sales.
 */
data class OrderCountBean(
    var order_state: Int = 0,
    var order_quantity: Int = 0
)
