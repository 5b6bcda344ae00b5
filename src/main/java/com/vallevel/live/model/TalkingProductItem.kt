/*
 * Maps one item of the explained-products response onto TalkingProduct, so the overlay shows it
 * like any room product. Each missing text field reads as an empty string.
 */
package com.vallevel.live.model

import com.google.gson.annotations.SerializedName

/**
 * One product being explained (`/live_room/live/explain_product`).
 */
data class TalkingProductItem(
    @SerializedName("sale_product_id") var saleProductId: String = "",
    @SerializedName("product_name") var productName: String? = null,
    @SerializedName("product_img_url") var productImgUrl: String? = null,
    @SerializedName("sale_price") var salePrice: String? = null
) : TalkingProduct {
    override fun saleId(): String = saleProductId
    override fun name(): String = productName ?: ""
    override fun imageUrl(): String = productImgUrl ?: ""
    override fun price(): String = salePrice ?: ""
}
