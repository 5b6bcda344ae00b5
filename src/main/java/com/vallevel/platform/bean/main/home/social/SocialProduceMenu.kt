package com.vallevel.platform.bean.main.home.social

import com.google.gson.annotations.SerializedName

/**
 * One tab of a social home page's product menu (/social_homepage/product_menu): the name the tab
 * shows and the value the tab's product list is requested with.
 */
data class SocialProduceMenu(
    val menu_name: String = "",
    @SerializedName("menu_value") val menuValue: String = ""
)
