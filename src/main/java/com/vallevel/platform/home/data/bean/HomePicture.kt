package com.vallevel.platform.home.data.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * control_data of a picture module: a background picture with its link, and the product pictures
 * rolling over it (a tap opens the link for that product).
 */
data class HomePicture(
        @SerializedName("background")
        var background: String = "",
        @SerializedName("link")
        var link: JsonObject? = null,
        @SerializedName("list")
        var list: MutableList<HomePictureItem> = mutableListOf()
)

/**
 * One product picture of a picture module.
 */
data class HomePictureItem(
        @SerializedName("sale_product_id")
        var saleProductId: String = "",
        @SerializedName("img_url")
        var imgUrl: String = ""
)
