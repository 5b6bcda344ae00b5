package com.vallevel.platform.bean.main.home

import com.google.gson.annotations.SerializedName

/**
 * The system notice of the home marquee (/message/sys/update); an empty context means no notice.
 */
data class MsgUpdateBean(
        @SerializedName("context")
        var context: String? = null
)
