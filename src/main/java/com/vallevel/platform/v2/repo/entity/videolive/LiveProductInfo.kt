package com.vallevel.platform.v2.repo.entity.videolive

/** A product shown under a room. */
data class LiveProductInfo(
    val productImageUrl: String = "",
    val saleProductId: String = ""
)
