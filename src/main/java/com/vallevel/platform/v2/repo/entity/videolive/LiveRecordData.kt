package com.vallevel.platform.v2.repo.entity.videolive

/** A finished room (its replay): portrait cover, anchor, title, watchers and products. */
class LiveRecordData(
    val liveId: String = "",
    val liveTitle: String = "",
    val liveCoverVertical: String = "",
    val anchorName: String = "",
    val anchorHeadImgUrl: String = "",
    val watchCount: Int = 0,
    val totalProductCount: Int = 0,
    val productList: List<LiveProductInfo> = emptyList()
) : LiveItemInfo(3)
