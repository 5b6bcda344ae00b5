package com.vallevel.platform.bean.push

/**
 * The order a payload points at: orderType 1 normal, 2 pre-sale.
 */
data class OrderParamsBean(val orderType: Int = 0, val orderNumber: String = "")
