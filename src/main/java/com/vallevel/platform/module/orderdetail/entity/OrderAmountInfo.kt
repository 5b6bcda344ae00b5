/*
 * Holds an order's money breakdown as parsed by Gson, with an orderDetail property that can be set
 * after parsing.
 */
package com.vallevel.platform.module.orderdetail.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Amounts stay as nullable strings exactly as the JSON gives them, so no parsing or rounding
 * happens here; only count is numeric.
 */
data class OrderAmountInfo(@SerializedName("product_money") val productAmount: String? = null,
                           @SerializedName("product_count") val count: Int? = null,
                           @SerializedName("logistics_money") val exAmount: String? = null,
                           @SerializedName("df_money") val dfAmount: String? = null,
                           @SerializedName("service_money") val serviceAmount: String? = null,
                           @SerializedName("order_money") val orderAmount: String? = null,
                           @SerializedName("platform_subsidy") val platformDiscountAmount: String? = null,
                           @SerializedName("remark") val remark: String? = null,
                           @SerializedName("tk_coupon_discount_money") val tkCouponDiscountMoney: String? = null,
                           @SerializedName("order_product_service_money") val orderProductServiceMoney: String? = null):Serializable{

    /**
     * Outside the constructor, so it is excluded from equality and copy; being non-transient, it
     * is still written when this Serializable object is serialized.
     */
    @SerializedName("ignore")
    var orderDetail: OrderDetailInfo? = null
}
