package com.vallevel.components.model

import com.google.gson.annotations.SerializedName

/**
 * One tab of a tabbed component (paged product lists, flash sale): its index (the select_index of
 * its page requests), title and subtitle, and for a flash sale the seconds until its session
 * starts or ends.
 */
data class TabInfo(
    @SerializedName("index")
    var index: Int = -1,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("sub_title")
    var subTitle: String? = null,
    @SerializedName("timestamp")
    var timestamp: Long? = null
)
