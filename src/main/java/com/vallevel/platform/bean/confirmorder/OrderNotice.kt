package com.vallevel.platform.bean.confirmorder

/**
 * 确认订单页的订单提醒（/order/notice），没有提醒时为空
 */
data class OrderNotice(
        val content: String? = null
)
