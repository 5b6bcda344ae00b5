/*
 * Gson-mapped response of a picture search: a cache key, a region and the matched products.
 */
package com.vallevel.imagesearch.model

import com.google.gson.annotations.SerializedName

data class PictureSearchResult(
    @SerializedName("img_cache_key")
    val cacheKey: String? = null,
    @SerializedName("region")
    val region: String? = null,
    @SerializedName("list")
    val dataList:List<ProductItem>? = null
)
