package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

/**
 * control_data of a cell_icon module: icons per row (two rows), background picture, text colour.
 */
data class HomeIconInfo(
        @SerializedName("row_number")
        var rowNumber: Int = 5,
        @SerializedName("background")
        var background: String = "",
        @SerializedName("color")
        var color: String = "#333333",
        @SerializedName("list")
        var list: MutableList<HomeIcon> = mutableListOf()
)
