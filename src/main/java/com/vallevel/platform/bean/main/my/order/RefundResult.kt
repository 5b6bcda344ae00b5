package com.vallevel.platform.bean.main.my.order

import com.google.gson.annotations.SerializedName

/**
 * The answer to cancelling an order (order/remove): the order and its state afterwards (an unpaid
 * order closes at once, a paid one waits for review).
 */
class RefundResult(
    @SerializedName("order_number") val orderNumber: String?,
    @SerializedName("order_state") val orderState: Int?
)
