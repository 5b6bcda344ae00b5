package com.vallevel.platform.bean.purchase

/**
 * One step of a ladder price: from count pieces on, each costs prize.
 */
data class LadderPriceBean(
    var count: Int = 0,
    var prize: String = ""
)
