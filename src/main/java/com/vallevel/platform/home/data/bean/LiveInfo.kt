package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName
import com.vallevel.platform.v2.repo.entity.videolive.LiveProductInfo

/**
 * class   : LiveInfo
 */
data class LiveInfo(
        /**
         * 直播封面（横版）
         */
        var live_cover_transverse: String,
        /**
         * 直播封面（竖版）
         */
        var live_cover_vertical: String,
        /**
         * 直播播放Flv
         */
        var play_url_flv: String,
        /**
         * 直播播放hls
         */
        var play_url_hls: String,
        /**
         * 直播播放Rtmp
         */
        var play_url_rtmp: String,
        /**
         * 直播id
         */
        @SerializedName("live_id")
        var liveId: String,
        /**
         * 直播状态
         */
        @SerializedName("live_state")
        var liveState: Int,
        /**
         * 直播标题
         */
        @SerializedName("live_title")
        var liveTitle: String,
        /**
         * 直播开始时间
         */
        @SerializedName("live_start_time")
        var liveStartTime: String,
        /**
         * 回放地址 (a finished room)
         */
        @SerializedName("replay_url")
        var replayUrl: String? = null,
        /**
         * 主播 and the room's watchers, start reminders (subscribe 1: this user's too) and goods (视频直播's list)
         */
        @SerializedName("anchor_name")
        var anchorName: String? = null,
        @SerializedName("anchor_head_url")
        var anchorHeadUrl: String? = null,
        @SerializedName("watch_count")
        var watchCount: Int = 0,
        var subscribe: Int = 0,
        @SerializedName("subscribe_count")
        var subscribeCount: Int = 0,
        @SerializedName("total_product_count")
        var totalProductCount: Int = 0,
        @SerializedName("product_list")
        var productList: List<LiveProductInfo>? = null
)
