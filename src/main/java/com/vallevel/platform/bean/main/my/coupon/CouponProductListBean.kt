/*
 * Gson-parsed model pairing a coupon's description text with its list of ProductList entries;
 * either may be null.
 */
package com.vallevel.platform.bean.main.my.coupon

import com.google.gson.annotations.SerializedName

data class CouponProductListBean(
    @SerializedName("coupon_describe")
    var coupoDescribe: String? = null,
    @SerializedName("product_list")
    var productList: List<ProductList>? = null
)
