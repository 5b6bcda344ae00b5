package com.vallevel.platform.bean.pay

/**
 * The result of loading a pay id's orders: isInit false when the load failed (data is then null).
 */
data class PayInitData(
    val isInit: Boolean,
    val data: PayOrderListData?
)
