package com.vallevel.platform.bean.main.my.order

import com.google.gson.annotations.SerializedName

/**
 * A product of an order in the order list's product_list.
 */
data class OrderInfoProduct(
        @SerializedName("sale_product_id") val saleProductId: String?,
        @SerializedName("product_name") val productName: String?,
        @SerializedName("product_img_url") val productImgUrl: String?
)
