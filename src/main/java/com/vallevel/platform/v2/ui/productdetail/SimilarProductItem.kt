/*
 * Gson model of a similar product, with JSON keys mapped by SerializedName; only id is non-null,
 * while image, price and sort info may be null.
 */
package com.vallevel.platform.v2.ui.productdetail

import com.google.gson.annotations.SerializedName

data class SimilarProductItem(
    @SerializedName("sale_product_id")
    var id: String,
    @SerializedName("product_img_url")
    var imgUrl: String?,
    @SerializedName("sale_price_min")
    var salePrice: String?,
    @SerializedName("sort_info")
    var sortInfo: SortInfo? = null
)
