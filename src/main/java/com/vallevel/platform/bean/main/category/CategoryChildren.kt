/*
 * Gson model of one child group: its items, a raw "more" link, and a name and "more" text that are
 * nullable in JSON but read as empty strings through the public getters.
 */
package com.vallevel.platform.bean.main.category

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class CategoryChildren(
    var children_list: MutableList<ChildrenX>,
    @SerializedName("group_name")
    private val group_name: String?, var more_link: JsonElement?,
    @SerializedName("more_text")
    private val more_text: String?,
) {
    val moreText: String
        get() = more_text ?: ""
    val groupName: String
        get() = group_name ?: ""

}
