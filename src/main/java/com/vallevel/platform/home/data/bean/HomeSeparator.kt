package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

/**
 * control_data of a separator module: its height in dp and colour.
 */
data class HomeSeparator(
        @SerializedName("height")
        var height: Int = 10,
        @SerializedName("background")
        var background: String = "#f2f2f2"
)
