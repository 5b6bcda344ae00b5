package com.vallevel.components.model

import com.google.gson.annotations.SerializedName

/**
 * One page of a decorated (custom component) page group, as its tab bar lists it: the page, its
 * tab title, its look (theme style 1 dark text on a light header, otherwise white text; header
 * background picture and page colour) and whether it is the one shown first.
 */
data class PageConfig(
    /** The navigation entry's id (nav_id of the page's share data). */
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("page_id")
    var pageId: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("theme_style")
    var themeStyle: Int = 1,
    @SerializedName("background_img")
    var background: String? = null,
    @SerializedName("background_color")
    var backgroundColor: String? = null,
    /** 1 for the page shown when the group opens. */
    @SerializedName("selected")
    var selected: Int = 0
)
