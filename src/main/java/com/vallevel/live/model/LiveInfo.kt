package com.vallevel.live.model

import com.google.gson.annotations.SerializedName

/**
 * A live room as the server describes it (`/live_room/live/info`, `/live_room/live_playback/live_info`):
 * its title and cover, the stream or replay address, the anchor, the IM group, how many watch,
 * and the pictures that float up when someone likes it.
 */
data class LiveInfo(
    @SerializedName("live_id") var liveId: String = "",
    @SerializedName("title") var title: String? = null,
    @SerializedName("background") var background: String? = null,
    /** 2 live now, 3 finished with a replay, others not (yet) live. */
    @SerializedName("live_state") var liveState: Int = 0,
    @SerializedName("play_url") var playUrl: String? = null,
    @SerializedName("replay_url") var replayUrl: String? = null,
    @SerializedName("im_group_id") var imGroupId: String? = null,
    @SerializedName("anchor_name") private var anchor: String? = null,
    @SerializedName("anchor_head_url") private var anchorHeadUrl: String? = null,
    @SerializedName("praise_count") var praiseCount: Int = 0,
    @SerializedName("like_resource_urls") var likeResourceUrls: List<String>? = null,
    @SerializedName("watch_count") private var watchCount: Int = 0
) : AnchorInfo {
    override fun anchorName(): String = anchor ?: ""

    override fun headUrl(): String = anchorHeadUrl ?: ""

    fun viewCount(): Int = watchCount

    /** The count pushed by the room's messages replaces the one read with the room. */
    fun setWatchCount(count: Int) {
        watchCount = count
    }
}
