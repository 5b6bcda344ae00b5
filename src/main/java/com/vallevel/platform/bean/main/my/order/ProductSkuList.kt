/*
 * Describes one purchased product line of an order as read by Gson from snake_case JSON:
 * identifiers, name, image, quantity, size, colour, unit price, and after-sale and group-buy
 * codes. Each getter replaces null with a default: an empty string for text and 0 for the count.
 * The two integer status codes are reduced to booleans. The price stays text.
 */
package com.vallevel.platform.bean.main.my.order

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

/**
 * Description: 订单中的产品列表
 */
data class ProductSkuList constructor(
        @SerializedName("order_number")
        private val _order_number: String?,
        @SerializedName("sale_product_id")
        private val _sale_product_id: String?,
        @SerializedName("product_itemnumber")
        private val _product_itemnumber: String?,//!< 货号
        @SerializedName("product_name")
        private val _product_name: String?,//!< 商品名
        @SerializedName("product_img_url")
        private val _product_img_url: String?,//!< 图片
        @SerializedName("product_count")
        private val _product_count: Int?,//!< 购买数量
        @SerializedName("product_sku")
        private val _product_sku: String?,//!< 尺码
        @SerializedName("product_color")
        private val _product_color: String?,//!< 颜色
        @SerializedName("codenumber")
        private val _codenumber: String?,
        @SerializedName("sub_order_number")
        private val _sub_order_number: String?,
        @SerializedName("product_unit_price")
        private val _product_unit_price: String?,//产品单价
        @SerializedName("is_return")
        private val _is_return: Int?,//售后状态 0:正常 1:售后中 2:已取消售后
        @SerializedName("group_state")
        private val _group_state: Int?,// 是否团购（0-非团购 1-团购）
) : MultiItemEntity {
    /**
     * Fixed at 0, the same value OrderReceivingInfo returns.
     */
    override fun getItemType(): Int {
        return 0
    }

    /**
     * 订单号
     */
    fun getOrderNumber(): String {
        return _order_number ?: ""
    }

    /**
     * 商品 sku id
     */
    fun getSaleProductId(): String {
        return _sale_product_id ?: ""
    }

    /**
     * 商品货号
     */
    fun getItemNumber(): String {
        return _product_itemnumber ?: ""
    }

    /**
     * 商品名字
     */
    fun getName(): String {
        return _product_name ?: ""
    }

    /**
     * 商品图片
     */
    fun getImageUrl(): String {
        return _product_img_url ?: ""
    }

    /**
     * 购买数量
     */
    fun getCount(): Int {
        // A missing count reads as 0, so callers cannot tell an absent quantity from an explicit
        // zero.
        return _product_count ?: 0
    }

    /**
     * 尺码
     */
    fun getProductSku(): String {
        return _product_sku ?: ""
    }

    /**
     * 颜色
     */
    fun getProductColor(): String {
        return _product_color ?: ""
    }

    /**
     * 编码
     */
    fun getCodeNumber(): String {
        return _codenumber ?: ""
    }

    fun getSubOrderNumber(): String {
        return _sub_order_number ?: ""
    }

    /**
     * 产品价格
     */
    fun getProductUnitPrice(): String {
        // Returned as the raw string with no parsing; an absent price gives "", not "0".
        return _product_unit_price ?: ""
    }

    fun isReturn(): Boolean {
        // Only code 1 (after-sale in progress) yields true; 0, 2 (after-sale cancelled), any other
        // value and null all give false, so a cancelled after-sale reads the same as a normal
        // item.
        return _is_return == 1
    }

    /**
     * 是否是团购 true 是团购 false 不是
     */
    fun getGroupState(): Boolean {
        // True only for 1 (group buy); 0, null or any other code all count as not a group buy.
        return _group_state == 1
    }
}
