package com.vallevel.components.model

import com.google.gson.annotations.SerializedName

/**
 * A product's tag (包邮, 新品 …) as the component pages show it: its text, the text/border colour
 * and the fill colour (the text colour when none is given).
 */
data class ProductTag(
    @SerializedName("tag_text")
    var name: String? = null,
    @SerializedName("tag_color")
    var color: String? = null,
    @SerializedName("tag_background_color")
    private var tagBackgroundColor: String? = null
) {
    var backgroundColor: String?
        get() = tagBackgroundColor ?: color
        set(value) {
            tagBackgroundColor = value
        }
}
