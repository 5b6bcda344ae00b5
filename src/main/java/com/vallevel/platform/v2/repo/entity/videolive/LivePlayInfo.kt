package com.vallevel.platform.v2.repo.entity.videolive

/** The room on air: its landscape cover, anchor, title, watchers and products. */
class LivePlayInfo(
    val liveId: String = "",
    val liveTitle: String = "",
    val liveCoverTransverse: String = "",
    val anchorName: String = "",
    val anchorHeadImgUrl: String = "",
    val watchCount: Int = 0,
    val totalProductCount: Int = 0,
    val productList: List<LiveProductInfo> = emptyList()
) : LiveItemInfo(1)
