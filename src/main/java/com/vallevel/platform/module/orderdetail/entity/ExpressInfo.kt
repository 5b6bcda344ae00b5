/*
 * Holds one logistics tracking entry, a status text and its time as a string, plus a settable
 * orderDetail kept outside equality.
 */
package com.vallevel.platform.module.orderdetail.entity

import com.google.gson.annotations.SerializedName

data class ExpressInfo(@SerializedName("status") val status: String? = null,
                       @SerializedName("time") val timeString: String? = null) {
    @SerializedName("ignore")
    var orderDetail: OrderDetailInfo? = null
}
