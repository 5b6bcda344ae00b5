/*
 * Pairs a coupon total count with a nullable list of per-mall coupon groups.
 */
package com.vallevel.platform.bean.main.my.coupon

import com.google.gson.annotations.SerializedName

data class CouponBean(
        @SerializedName("total")
        var total: Int,
        @SerializedName("data_list")
        val dataList: List<CouponListBean>?
)
