package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

/**
 * One top menu of the home page (/platform_decorate/home/top_menu): its code ("home" is the home
 * page's own), the header background image and colour, and whether the header is dark.
 */
data class HomeMenu(
        @SerializedName("menu_code")
        var menu_code: String = "",
        @SerializedName("background_img")
        var background_img: String = "",
        @SerializedName("isDark")
        var isDark: Boolean = true,
        @SerializedName("background_color")
        var background_color: String = ""
)
