/*
 * Holds an advertisement's type, file URL and JSON link object, read from the keys dvertising_type
 * and file_url.
 */
package com.vallevel.platform.bean.main.my

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.vallevel.platform.home.data.bean.BannerData

data class PersonalAdvertisementBean(
    @SerializedName("dvertising_type")
    var dvertisingType: Int = 0,
    @SerializedName("file_url")
    var fileUrl: String = "",
    var link: JsonObject?

) {
    /**
     * Only fileUrl and link are passed into the BannerData; dvertisingType is left out.
     */
    fun adapt2ComponentProduct(): BannerData {
        return BannerData(fileUrl, link)
    }
}
