/*
 * Holds promoter share data that Gson reads from snake_case JSON keys, with every field defaulting
 * to empty, and turns it into the share module's mini-program model.
 */
package com.vallevel.platform.bean.product

import com.google.gson.annotations.SerializedName
import com.vallevel.share.model.ShareWeChatMini
import java.io.Serializable

data class PromoterShareMessageBean(
    @SerializedName("miniqr_url")
    var miniqrUrl: String = "",

    @SerializedName("miniqr_link")
    var miniqrLink: String = "",

    @SerializedName("appid")
    var appid: String = "",

    @SerializedName("share_img_list")
    var shareImgList: List<String> = arrayListOf(),

    @SerializedName("remark")
    var remark: String = "",

    @SerializedName("invitation_code")
    var invitationCode: String = "",

    @SerializedName("title")
    var title: String = "",

    @SerializedName("thumbData")
    var thumbData: String = "",

    @SerializedName("h5_link")
    var h5Link: String = ""

) : Serializable {
    /**
     * Passes six fields by position to ShareWeChatMini, so their order must match that
     * constructor; miniqrUrl, shareImgList and invitationCode are not carried over.
     */
    fun adapt2ComponentShareWeChatMini(): ShareWeChatMini {
        return ShareWeChatMini(appid, remark, miniqrLink, thumbData, title, h5Link)
    }

}
