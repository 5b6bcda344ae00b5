package com.vallevel.share.model

/**
 * 小程序
 */
data class ShareWeChatMini(var appid: String,
                           var description: String,
                           var path: String,
                           var thumbData: String,
                           var title: String,
                           var webpageUrl: String)
