package com.vallevel.platform.module.orderdetail.entity

import com.google.gson.annotations.SerializedName

/**
 * Desc: 收货信息
 *
 */
data class OrderReceiveInfo (
        /** 收货人  */
    @field:SerializedName("receiving_name") val receiverName: String? = null,
        /** 收货手机号  */
    @field:SerializedName("receiving_phone") val receiverPhone: String? = null,
        /** 收货地址  */
    @field:SerializedName("receiving_address") val receiverAddress: String? = null
) {

    /** 收货信息所属订单  */
    @field:SerializedName("ignore")
    var orderDetail: OrderDetailInfo? = null

}
