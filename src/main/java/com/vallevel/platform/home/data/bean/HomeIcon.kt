package com.vallevel.platform.home.data.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * One menu icon of the home cell and roll-icon modules: name, picture and link.
 */
data class HomeIcon(
        @SerializedName("icon_name")
        var iconName: String = "",
        @SerializedName("icon_path")
        var iconPath: String = "",
        @SerializedName("icon_link")
        var iconLink: JsonObject? = null
)
