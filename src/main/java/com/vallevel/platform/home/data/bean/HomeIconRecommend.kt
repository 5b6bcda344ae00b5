package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

/**
 * control_data of a roll_icon module: one scrolling row of icons, with its text colour.
 */
data class HomeIconRecommend(
        @SerializedName("color")
        var color: String = "#333333",
        @SerializedName("list")
        var list: MutableList<HomeIcon> = mutableListOf()
)
