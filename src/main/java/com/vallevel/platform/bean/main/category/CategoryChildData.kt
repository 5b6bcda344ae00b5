/*
 * One child cell: its corner text, name, icon URL and raw JSON link.
 */
package com.vallevel.platform.bean.main.category

import com.google.gson.JsonElement

data class CategoryChildData(
    var cornerText: String,
    var group_name: String,
    var link: JsonElement?,
    var iconUrl: String
)
