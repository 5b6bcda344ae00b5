/*
 * Holds the live module's settings and its full live list, exposing it as two views split on
 * `liveState`.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

data class HomeLive(
        var control_style: ControlStyle,
        var title_url: String,
        @SerializedName("live_list")
        var list: MutableList<LiveInfo> = mutableListOf()
) {
    // live state 2 means the live is currently on air
    val liveList: MutableList<LiveInfo>
        get() {
            // Rebuilt on every access, in original order. Together with `bannerList` it splits
            // `list` with no overlap: states [2, 1, 2] give two entries here and one there.
            val newList= mutableListOf<LiveInfo>()
            for (liveInfo in list) {
                if(liveInfo.liveState == 2){
                    newList.add(liveInfo)
                }
            }
            return newList
        }
    val bannerList: MutableList<LiveInfo>
        get() {
            val newList= mutableListOf<LiveInfo>()
            for (liveInfo in list) {
                if(liveInfo.liveState != 2){
                    newList.add(liveInfo)
                }
            }
            return newList
        }
}
