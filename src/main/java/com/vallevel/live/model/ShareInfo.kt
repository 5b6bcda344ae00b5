package com.vallevel.live.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * How a live room is shared (`/live/share/detail`): title, text, picture, the web link and the
 * WeChat mini program page.
 */
data class ShareInfo(
    @SerializedName("title") var title: String? = null,
    @SerializedName("content") var content: String? = null,
    @SerializedName("image_url") var imageUrl: String? = null,
    @SerializedName("share_url") var shareUrl: String? = null,
    @SerializedName("path") var path: String? = null,
    @SerializedName("user_name") var userName: String? = null
) : Serializable
