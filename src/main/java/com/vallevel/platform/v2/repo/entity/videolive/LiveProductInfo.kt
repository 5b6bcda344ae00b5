package com.vallevel.platform.v2.repo.entity.videolive

import com.google.gson.annotations.SerializedName

/** A product shown under a room. */
data class LiveProductInfo(
    @SerializedName("product_img_url") val productImageUrl: String = "",
    @SerializedName("sale_product_id") val saleProductId: String = ""
)
