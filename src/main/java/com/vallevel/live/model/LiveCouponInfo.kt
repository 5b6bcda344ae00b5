/*
 * Gson model for one coupon in a list. Each raw field is nullable and private, and the public
 * getters turn a missing or null value into an empty string, or BigDecimal.ZERO for the decrease
 * amount, so callers never handle null.
 */
package com.vallevel.live.model

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class LiveCouponInfo(
    @SerializedName("coupon_name")
    private val _coupon_name: String?,
    @SerializedName("decrease_amount")
    private val _decreaseAmount: BigDecimal?,
    @SerializedName("coupon_condition_str")
    private val _couponConditionStr: String?,
    @SerializedName("valid_date_str")
    private val _validDateStr: String?,
    @SerializedName("coupon_description")
    private val _couponDescription: String?,
    @SerializedName("received_flag")
    var received_flag: Int = -1
) {

    val couponName: String
        get() = _coupon_name ?: ""
    val decreaseAmount: BigDecimal
        get() = _decreaseAmount ?: BigDecimal.ZERO
    val couponConditionStr: String
        get() = _couponConditionStr ?: ""
    val validDateStr: String
        get() = _validDateStr ?: ""
    val couponDescription: String
        get() = _couponDescription ?: ""

}
