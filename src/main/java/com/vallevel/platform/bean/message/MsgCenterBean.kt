package com.vallevel.platform.bean.message

/**
 * One row of the message centre (/message/message_center/list): a kind of message (type), its
 * name, the latest message's text and time, and how many are unread.
 */
data class MsgCenterBean(
    val type: Int = 0,
    val title: String? = null,
    val content: String? = null,
    val create_date: String? = null,
    val unread_count: Int = 0
)

/**
 * One message of a kind (/message/list); state 0 unread, 1 read.
 */
data class MessageBean(
    val message_id: String? = null,
    val title: String? = null,
    val content: String? = null,
    val create_date: String? = null,
    val state: Int = 0
)
