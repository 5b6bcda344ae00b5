package com.vallevel.live.model

import com.google.gson.annotations.SerializedName

/**
 * The live room a product is shown in: its state (2 live now, 3 replay available, else none), the
 * room and the replay's address.
 */
data class ProductLiveInfo(
    @SerializedName("live_state")
    var state: Int = 0,
    @SerializedName("live_id")
    var liveId: String = "",
    @SerializedName("replay_url")
    var replayUrl: String = ""
)
