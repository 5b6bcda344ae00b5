package com.vallevel.platform.bean.main.my.order

import com.google.gson.annotations.SerializedName

/**
 * Whether an order can go to the cashier now (/order/payment_state). A retail order that can't be
 * paid may still be paid after the user confirms; canNotPayStr says why it can't.
 */
class CheckOrderPayStatBack(
    @SerializedName("is_can_pay") private val _isCanPay: Int?,
    @SerializedName("is_retail_order") private val _isRetailOrder: Int?,
    @SerializedName("can_not_pay_str") private val _canNotPayStr: String?
) {
    val isCanPay: Boolean
        get() = _isCanPay == 1

    val isRetailOrder: Boolean
        get() = _isRetailOrder == 1

    val canNotPayStr: String
        get() = _canNotPayStr ?: ""
}
