/*
 * Holds one product line of an order, parsed by Gson with each property bound to the JSON key
 * named in its SerializedName. Every constructor property is nullable with a null default, so a
 * missing key yields null instead of a failed parse. The shipped, unshipped, refunded and
 * refunding counts are read as the server sends them, and none is derived from count here.
 */
package com.vallevel.platform.module.orderdetail.entity

import com.google.gson.annotations.SerializedName

/**
 * 订单商品列表
 */
data class OrderSkuInfo(
        @SerializedName("sale_product_id")
        val productId: Long? = null,

        @SerializedName("product_color")
        val color: String? = null,

        @SerializedName("codenumber")
        val codeNumber: String? = null,

        @SerializedName("product_sku")
        val sku: Int? = null,

        /**
         * 单价
         */
        @SerializedName("product_unit_price")
        val unitPrice: String? = null,

        /**
         * 数量
         */
        @SerializedName("count")
        val count: Int? = null,

        /**
         * 已发货数量
         */
        @SerializedName("total_send_count")
        val sendCount: Int? = null,

        /**
         * 待发货数量
         */
        @SerializedName("not_send_count")
        val unSendCount: Int? = null,
        /**
         * 已退款数量
         */
        @SerializedName("refunded_count")
        val refundCount: Int? = null,
        /**
         * 退款中数量
         */
        @SerializedName("refunding_count")
        val refundingCount: Int? = null,
        @SerializedName("is_return")
        val isReturn : Int? = null,

        /**
         * 商品条码
         */
        @SerializedName("itemnumber")
        val itemNumber: String? = null,

        @SerializedName("sub_order_number")
        val subOrderNumber: String? = null,

        @SerializedName("product_name")
        val productName: String? = null,

        @SerializedName("product_img_url")
        val productImgUrl: String? = null
) {
    /**
     * As a body property it is left out of equals, hashCode, toString and copy. Gson fills it only
     * from a JSON key named ignore, so it normally stays null until code assigns it after parsing.
     */
    @SerializedName("ignore")
    var productInfo : OrderProductInfo? = null
}
