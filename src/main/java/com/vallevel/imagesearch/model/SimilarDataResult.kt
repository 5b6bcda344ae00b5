/*
 * Gson model for a similar-products response: an optional main product and an optional item list.
 */
package com.vallevel.imagesearch.model

import com.google.gson.annotations.SerializedName

data class SimilarDataResult(
    @SerializedName("main_product")
    val produceInfo: SimilarProductInfo? = null,
    @SerializedName("list")
    val dataList: List<ProductItem>? = null
)
