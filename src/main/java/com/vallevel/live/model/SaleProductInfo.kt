package com.vallevel.live.model

import com.google.gson.annotations.SerializedName

/**
 * A product of a live room's product list (`/live_room/live/product`, the replay's lists).
 */
data class SaleProductInfo(
    @SerializedName("sale_product_id") var saleProductId: String = "",
    @SerializedName("product_name") var productName: String? = null,
    @SerializedName("product_img_url") var productImgUrl: String? = null,
    @SerializedName("sale_price") var salePrice: String? = null,
    /** Its place in the room's list (the number the anchor calls out). */
    @SerializedName("sort") var sort: Int = 0,
    /** 1 while the anchor is explaining it. */
    @SerializedName("is_explain") var isExplain: Int = 0
) : TalkingProduct {
    override fun saleId(): String = saleProductId
    override fun name(): String = productName ?: ""
    override fun imageUrl(): String = productImgUrl ?: ""
    override fun price(): String = salePrice ?: ""
}
