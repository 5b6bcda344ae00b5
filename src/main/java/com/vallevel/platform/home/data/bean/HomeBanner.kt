package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

/**
 * control_data of a banner module: its pictures.
 */
data class HomeBanner(
        @SerializedName("list")
        var bannerData: MutableList<BannerData> = mutableListOf()
)
