/*
 * Gson-parsed payment summary: the total as a BigDecimal, the sub-orders, and an optional list of
 * payment methods.
 */
package com.vallevel.platform.bean.pay

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class PayOrderListData(
    //总金额
    @SerializedName("order_money") val orderMoney: BigDecimal?,
    //子订单列表
    val orderList: List<PayOrderBean>,
    //支付方式列表
    val payTypeList: List<PayTypeData>?)
