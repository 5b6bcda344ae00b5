package com.vallevel.platform.v2.repo.entity.videolive

/**
 * A coming room: its portrait cover, anchor, title, start time, subscribers and whether the user
 * subscribed (0 not yet).
 */
class LivePreViewData(
    val liveId: String = "",
    val liveTitle: String = "",
    val liveCoverVertical: String = "",
    val anchorName: String = "",
    val anchorHeadImgUrl: String = "",
    val liveStartTime: String = "",
    var subscribe: Int = 0,
    var subscribeCount: Int = 0,
    val productList: List<LiveProductInfo> = emptyList()
) : LiveItemInfo(2)
