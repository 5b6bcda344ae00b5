package com.vallevel.platform.module.orderdetail.entity

import com.google.gson.annotations.SerializedName

data class OrderBaseInfo(
        @SerializedName("order_number") val orderNumber: String? = null,
        @SerializedName("create_date") val createDate: String? = null,
        @SerializedName("payment_type") val payType: String? = null,
        @SerializedName("payment_date") val payDate: String? = null) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy leave it out; Gson still reads
     * it from the "ignore" key.
     */
    @SerializedName("ignore")
    var orderDetail: OrderDetailInfo? = null

    /**
     * Returns an empty string when no order number was parsed.
     */
    fun get_orderNumber(): String {
        return orderNumber ?: ""
    }
}
