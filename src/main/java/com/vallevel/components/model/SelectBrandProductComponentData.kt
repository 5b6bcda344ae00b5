/*
 * Gson fills the private field from the "brand_list" key, and list returns that value unchanged,
 * which may be null.
 */
package com.vallevel.components.model

import com.google.gson.annotations.SerializedName

data class SelectBrandProductComponentData(
    @SerializedName("brand_list")
    private val _dataList: List<ProductRecommendComponentData>?
) {

    val list: List<ProductRecommendComponentData>?
        get() = _dataList
}
