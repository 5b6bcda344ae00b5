/*
 * Gson model of a category response: the list of category groups plus banner entries read from the
 * "advertising" key.
 */
package com.vallevel.platform.bean.main.category

import com.google.gson.annotations.SerializedName

data class CateResponseData(
    var data_list: MutableList<CategoryGroup>,
    @SerializedName("advertising")
    private val _advertising: MutableList<CategoryAdData>?,
) {
    /**
     * When the JSON lacks the advertising key, this returns a new empty list on every read, so
     * anything added to it is not kept.
     */
    val advertising: MutableList<CategoryAdData>
        get() = _advertising ?: mutableListOf<CategoryAdData>()

}
