/*
 * Gson model for a live coupon; countdown reads the nullable count_down field and gives 0 when the
 * JSON omits it or sends null.
 */
package com.vallevel.live.model

import com.google.gson.annotations.SerializedName

data class LiveCoupon(
    @SerializedName("business_type")
    var type: Int = -1,
    @SerializedName("coupon_amount")
    var count: String = "",
    @SerializedName("background_img")
    var background_img: String = "",
    @SerializedName("live_id")
    var live_id: Int = -1,
    @SerializedName("count_down")
    var _count_down: Long?
) {

    val countdown: Long
        get() = _count_down ?: 0L
}
