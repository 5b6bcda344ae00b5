package com.vallevel.platform.home.data.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * One banner picture and the page its tap opens (a TkNavHelper link).
 */
data class BannerData(
        @SerializedName("img_url")
        var bannerImgUrl: String = "",
        @SerializedName("link")
        var link: JsonObject? = null
)
