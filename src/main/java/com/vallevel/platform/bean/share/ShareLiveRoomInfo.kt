package com.vallevel.platform.bean.share

/**
 * A live room a web page asks to share: its id, title, cover and the link of the share.
 */
data class ShareLiveRoomInfo(
    val liveId: String = "",
    val title: String = "",
    val coverUrl: String = "",
    val link: String = ""
)
