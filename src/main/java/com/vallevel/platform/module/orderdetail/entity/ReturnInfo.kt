package com.vallevel.platform.module.orderdetail.entity

import com.google.gson.annotations.SerializedName

/**
 * 是否可退货信息
 */
data class ReturnInfo(
        @SerializedName("is_return")
        val hasReturn : Int? = null
)
