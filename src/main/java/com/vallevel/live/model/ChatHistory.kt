package com.vallevel.live.model

import com.google.gson.annotations.SerializedName

/**
 * One page of a live room's chat (`/live/msg_record/list`): the messages, oldest first, and how
 * many there are in all.
 */
data class ChatHistory(
    @SerializedName("list") var list: List<ChatRecord>? = null,
    @SerializedName("total") var total: Int = 0
) {
    /** One chat message: who sent it and what. */
    data class ChatRecord(
        @SerializedName("user_name") var userName: String? = null,
        @SerializedName("content") var content: String? = null,
        @SerializedName("create_time") var createTime: String? = null
    )
}
