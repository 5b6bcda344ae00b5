package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

/**
 * control_data of an img_advert module: its advert pictures, side by side.
 */
data class HomeADList(
        @SerializedName("list")
        var list: MutableList<BannerData> = mutableListOf()
)
