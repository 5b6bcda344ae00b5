/*
 * Wraps the Gson-parsed product_list field; list never returns null, giving an empty list when the
 * field is missing.
 */
package com.vallevel.platform.bean.main.shop

import com.google.gson.annotations.SerializedName
import com.vallevel.platform.bean.ShopCommendProductBean

data class ShopCommendProductListInfo(
    @SerializedName("product_list") private val _list: List<ShopCommendProductBean>?
) {
    val list: List<ShopCommendProductBean>
        get() = _list ?: listOf()
}
