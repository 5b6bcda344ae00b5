package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

/**
 * control_data of a waterfall_flow module: its tabs, each a paged product list.
 */
data class HomeTabInfo(
        @SerializedName("tabs")
        var list: MutableList<HomeTabDetailInfo> = mutableListOf()
)
