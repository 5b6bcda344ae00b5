package com.vallevel.platform.bean.main.shop

import com.google.gson.annotations.SerializedName

/**
 * A product of a shop as the product detail page lists the shop's other products: its id, picture
 * and lowest sale price.
 */
data class ShopProduct(
    @SerializedName("sale_product_id") val saleProductId: String = "",
    @SerializedName("product_img_url") val productImgUrl: String? = null,
    @SerializedName("sale_price_min") val salePriceMin: String? = null
)
