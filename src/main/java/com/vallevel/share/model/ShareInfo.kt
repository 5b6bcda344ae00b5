/*
 * Holds a share's text, links and permission flag, and converts them into a mini-program share
 * model.
 */
package com.vallevel.share.model

import java.io.Serializable

data class ShareInfo(var authority: Int = 1,
                     var share_describe: String?,
                     var share_image: String,
                     var share_link: String,
                     var share_title: String,
                     var video_link: String,
                     var miniqr_link: String,
                     var appid: String
) : Serializable {
    /**
     * Only authority 1, which is also the default, allows sharing.
     */
    fun isCanShare(): Boolean {
        return authority == 1
    }

    /**
     * 配合组件化适配
     */
    fun adapt2ComponentShareWeChatMini(): ShareWeChatMini {
        // A null description becomes an empty string; miniqr_link fills path and share_image fills
        // thumbData.
        return ShareWeChatMini(appid, share_describe ?: "", miniqr_link, share_image, share_title, share_link)
    }
}
