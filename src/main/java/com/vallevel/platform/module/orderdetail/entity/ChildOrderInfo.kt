/*
 * Carries one child order's number, amount, product count and warehouse details, parsed by Gson
 * from JSON keys.
 */
package com.vallevel.platform.module.orderdetail.entity

import com.google.gson.annotations.SerializedName

data class ChildOrderInfo(@SerializedName("order_number") val orderNumber : String? = null,
                          @SerializedName("order_money") val orderAmount: String? = null,
                          @SerializedName("product_count") val count: Int? = null,
                          @SerializedName("warehouse_address") val warehouseAddress: String? = null,
                          @SerializedName("warehouse_name") val warehouseName: String? = null) {
    /**
     * Declared outside the constructor, so the data class leaves it out of equals, hashCode,
     * toString and copy; Gson fills it only from a JSON key named ignore.
     */
    @SerializedName("ignore")
    var orderDetail: OrderDetailInfo? = null
}
