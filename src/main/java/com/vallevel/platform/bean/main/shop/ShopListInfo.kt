package com.vallevel.platform.bean.main.shop

import com.google.gson.annotations.SerializedName
import com.vallevel.platform.home.data.bean.HomeProductInfo

/**
 * One page of a shop's products (/shopping_mall/product).
 */
data class ShopListInfo(
    @SerializedName("list") private val _list: List<HomeProductInfo>?
) {
    /**
     * A missing or null list reads as an empty list.
     */
    val list: List<HomeProductInfo>
        get() = _list ?: listOf()
}
