/*
 * Carries an order's state, payment flag, deposit amount and countdown seconds as Gson reads them
 * from JSON. Every constructor value is nullable and stays null when its key is missing.
 */
package com.vallevel.platform.module.orderdetail.entity

import com.google.gson.annotations.SerializedName

/**
 * 订单状态信息
 */
data class OrderStateInfo(
        /**
         * 订单状态
         */
        @SerializedName("order_state")
        val state: Int? = null,

        /**
         * 订单是否支付
         */
        @SerializedName("payment_state")
        val payState: Int? = null,
        /**
         * 订单状态描述
         */
        @SerializedName("order_state_name")
        val stateName: String? = null,


        /**
         * 预付定金
         */
        @SerializedName("payment_money")
        val payAmount: String? = null,
        /**
         * 待付款定金倒计时
         */
        @SerializedName("cancle_countdown")
        val cancelCountDownSeconds: Long? = null,

        /**
         * 待收货倒计时
         */
        @SerializedName("confirm_countdown")
        val confirmCountDownSeconds: Long? = null,

        @SerializedName("order_state_remark")
        val remark: String? = null
) {
    /**
     * Left out of the data class equals, hashCode and copy. It stays null unless the JSON has an
     * ignore key or code attaches the detail later.
     */
    @SerializedName("ignore")
    var orderDetail: OrderDetailInfo? = null
}
