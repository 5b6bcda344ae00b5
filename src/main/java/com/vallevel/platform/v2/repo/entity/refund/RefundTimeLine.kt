package com.vallevel.platform.v2.repo.entity.refund

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One entry of a refund application's history (`only_refunds/time_line`): who did what, when.
 */
data class RefundTimeLine(
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("time") val time: String? = null
) : Serializable
