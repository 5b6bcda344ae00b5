/*
 * Gson model of a home product group module. Nullable backing fields hold the raw JSON, and public
 * getters turn them into usable values with defaults: black text and a white background when the
 * fields are absent, and empty strings or an empty list in place of null.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

class HomProductGroupData(
    @SerializedName("color")
    private var _color: String?,
    @SerializedName("title_type")
    var _title_type: String = "1",
    @SerializedName("title_text")
    private var _title_text: String?,
    @SerializedName("title_img")
    private var _title_img: String?,
    @SerializedName("more_text")
    private var _more_text: String?,
    @SerializedName("background")
    private var _background: String?,
    @SerializedName("link")
    var _link: JsonElement?,
    @SerializedName("list")
    private var _list: MutableList<HomeProductGroupInfo>?
) {
    // 1：黑字  2：白字
    val color: Int get() = when (_color) {
        "1" -> 1
        "2" -> 2
        else -> 1
    }
    /**
     * Mirrors `color`: "2" gives white, and any other value, null included, gives black.
     */
    val textColor get() = when (_color) {
        "1" -> "#000000"
        "2" -> "#ffffff"
        else -> "#000000"
    }
    val titleText: String get() = _title_text ?: ""
    val titleImg :String get() = _title_img?:""
    val moreText get() = _more_text ?: ""
    val backgroundColor get() = _background ?: "#ffffff"
    /**
     * When `_list` is null, each read returns a fresh empty list, so changes to it are not kept.
     */
    val list: List<HomeProductGroupInfo> get() = _list ?: mutableListOf()
}
