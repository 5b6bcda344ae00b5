/*
 * CategorySecondData row holding one named group of child cells, with its position and an optional
 * "more" link and text; its view type is 100.
 */
package com.vallevel.platform.bean.main.category

import com.google.gson.JsonElement

data class CategoryChildTitleData(
    val position: Int,
    var childList: MutableList<CategoryChildData>,
    var groupName: String,
    var moreLink: JsonElement?,
    var moreText: String?
) :
    CategorySecondData {
    override fun getViewType(): Int {
        return CATE_RIGHT_VIEW_TYPE
    }
}
