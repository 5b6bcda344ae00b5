/*
 * Gson model for a coupon list response; countdown turns a null count_down into 0, and couPonList
 * returns a new empty list when coupon_list is absent, so callers can iterate without null checks.
 */
package com.vallevel.live.model

import com.google.gson.annotations.SerializedName

data class LiveCouponListBean(
    @SerializedName("received_flag")
    var received_flag: Int = -1,
    @SerializedName("count_down")
    var _count_down: Long?,
    @SerializedName("coupon_amount")
    var count: String = "",
    @SerializedName("background_img")
    var background_img: String = "",
    @SerializedName("coupon_list")
    private val _coupon_list: List<LiveCouponInfo>?
) {

    val countdown: Long
        get() = _count_down ?: 0L

    val couPonList: List<LiveCouponInfo>
        get() = _coupon_list ?: kotlin.collections.ArrayList()
}
