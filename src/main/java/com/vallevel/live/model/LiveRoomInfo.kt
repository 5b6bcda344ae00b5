package com.vallevel.live.model

/**
 * A live room to open: its id, and what the caller already knows of it (background picture, the
 * product tapped to get there, its IM group, the replay address of a finished live, its title).
 */
data class LiveRoomInfo(
    val liveId: String,
    val background: String? = null,
    val clickedProduct: String? = null,
    val imGroupId: String? = null,
    val replayUrl: String? = null,
    val title: String? = null
)
