package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

/**
 * One tag of a product card: its text and colour (border and text).
 */
data class ProductTagInfo(
        @SerializedName("tag_text")
        var tagText: String = "",
        @SerializedName("tag_color")
        var tagColor: String = "#FF4E00"
)
