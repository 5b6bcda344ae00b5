package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

/**
 * control_data of a webview module: the page shown in the list and its height in dp.
 */
data class HomeWebViewInfo(
        @SerializedName("url")
        var url: String = "",
        @SerializedName("height")
        var height: Int = 200
)
