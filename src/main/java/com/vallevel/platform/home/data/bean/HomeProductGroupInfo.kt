/*
 * Holds one home product group entry read by Gson: a title that defaults to empty, a select type,
 * an image URL and a raw JSON link.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

class HomeProductGroupInfo(@SerializedName("title") var _title: String = "",
                    @SerializedName("select_type")
                    private var _select_type: String?,
                    @SerializedName("img_url")
                    var _img_url: String?,
                    @SerializedName("link")
                    var _link: JsonElement?, ) {

}
