package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

/**
 * Style of a home live module: its background colour and corner radius.
 */
data class ControlStyle(
        @SerializedName("background_color")
        var background_color: String = "",
        @SerializedName("radius")
        var radius: Int = 0
)
