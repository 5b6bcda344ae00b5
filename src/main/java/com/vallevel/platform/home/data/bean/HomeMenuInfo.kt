/*
 * Gson model of the home header: a logo image and its link, the menu entries and the sidebar
 * navigation.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.vallevel.components.model.HomeSidebarNavigation

/**
 * `logo_link` is left as a raw `JsonObject`, so whoever reads it has to interpret its structure.
 */
data class HomeMenuInfo(
        @SerializedName("logo_link")
        var logo_link: JsonObject?,
        @SerializedName("logo_url")
        var logo_url: String = "",
        @SerializedName("menu_list")
        var menu_list: MutableList<HomeMenu> = mutableListOf(),
        @SerializedName("sidebar_navigation")
        var sidebar_navigation: HomeSidebarNavigation
)
