package com.vallevel.live.model

import com.google.gson.annotations.SerializedName

/**
 * A custom message of the live room's IM group: its [MessageType] value and its JSON content.
 */
data class CustomMessage(
    @SerializedName("type") val type: Int = 0,
    @SerializedName("content") val content: String = "{}"
)
