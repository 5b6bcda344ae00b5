package com.vallevel.components.model

import com.google.gson.annotations.SerializedName

/**
 * 带的特殊标签商品
 *
 * @property bannerText 角标文字
 * @property state 状态
 * @property saleTitle 第一行提醒文字
 * @property mainImage 商品图片链接
 * @property salePrice 售卖价格
 * @property price 原价
 * @property name 商品标题
 * @property showRank 排名
 * @property priceShowColor 价格colorStr 格式举例 #62FF0000
 */
data class ComponentProduct(
        @SerializedName("sale_product_id") var id: String? = null,
        @SerializedName("product_itemnumber") var itemNumber: String? = null,
        @SerializedName("row_number") var rowNumber: Int = -1,
        @SerializedName("product_name") var name: String? = null,
        @SerializedName("product_state") var state: Int = 0,
        @SerializedName("banner_tag_text") var bannerText: String? = null,
        @SerializedName("discount_text") var saleTitle: String? = null,
        @SerializedName("product_img_url") var mainImage: String? = null,
        @SerializedName("sale_price_min") var salePrice: String? = null,
        @SerializedName("old_price_min") var price: String? = null,
        @SerializedName("product_count") var count: Int = 0,
        @SerializedName("follow_count") var followCount: Int?,
        @SerializedName("show_tag_title") var title: String? = null,
        @SerializedName("system_tag_type") var systemTagType: Int = 0,
        @SerializedName("show_tag_content") var content: String? = null,
        @SerializedName("is_subscription") var subscribed: Int = 0,
        @SerializedName("ranking_mark") var showRank: Int? = null,
        @SerializedName("tag_list") var tags: List<ProductTag>? = null,
        @SerializedName("price_show_color") var priceShowColor: String? = null,
        @SerializedName("activity_discount") var activityDiscount: Double = 1.0
)
