/*
 * Holds a deposit order's number, item count, balance amount, deposit amount and deposit ratio,
 * read from JSON by Gson. Amounts and the ratio are kept as strings, and every field is null when
 * its key is absent.
 */
package com.vallevel.platform.module.orderdetail.entity

import com.google.gson.annotations.SerializedName

/**
 * 预付单信息
 */
data class PreOrderInfo(
        /**
         * 订单编号
         */
        @SerializedName("order_number")
        val orderNumber: String? = null,

        /**
         * 下单总件数
         */
        @SerializedName("product_count")
        val count: Int? = null,

        /**
         * 对应尾款
         */
        @SerializedName("product_money")
        val productAmount: String? = null,

        /**
         * 定金总额
         */
        @SerializedName("earnest_money")
        val earnestAmount: String? = null,

        /**
         * 定金比例
         */
        @SerializedName("deposit_proportion")
        val discountPercent: String? = null

) {
    /**
     * Not part of equals or copy. It is set after parsing unless the JSON sends an ignore key.
     */
    @SerializedName("ignore")
    var orderDetail: OrderDetailInfo? = null
}
