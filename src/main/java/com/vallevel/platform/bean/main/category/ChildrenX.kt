/*
 * Holds one category child: a group name, a raw JSON icon link, and private nullable corner text
 * and icon URL.
 */
package com.vallevel.platform.bean.main.category

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class ChildrenX(
    @SerializedName("corner_text")
    private val corner_text: String?,
    var group_name: String,
    var icon_link: JsonElement?,
    private val icon_url: String?
) {
    /**
     * Both getters return an empty string in place of null.
     */
    fun getIconImgUrl(): String {
        return icon_url ?: ""
    }

    fun getCornerText(): String {
        return corner_text ?: ""
    }
}
