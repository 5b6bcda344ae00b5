package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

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
        var liveStartTime: String
)
