package com.vallevel.platform.bean

import com.google.gson.annotations.SerializedName

/**
 * One message the seller left on an order (/personal/order/seller/message): what and when.
 */
class OrderSellerMessageListBean(
    @SerializedName("message_content") val messageContent: String?,
    @SerializedName("create_date") val createDate: String?
)
