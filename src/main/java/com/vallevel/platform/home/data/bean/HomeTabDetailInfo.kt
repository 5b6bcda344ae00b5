package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

/**
 * One tab of the home waterfall module: title, subtitle, title pictures (selected and not) and
 * its index, which the product pages are asked for by (select_index).
 */
data class HomeTabDetailInfo(
        @SerializedName("title")
        var title_text: String = "",
        @SerializedName("sub_title")
        var sub_title: String = "",
        @SerializedName("select_title_img")
        var select_title_img: String = "",
        @SerializedName("unselect_title_img")
        var unselect_title_img: String = "",
        var indexPosition: Int = 0
)
