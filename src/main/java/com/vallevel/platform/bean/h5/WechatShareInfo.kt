package com.vallevel.platform.bean.h5

/**
 * What a web page asks to share to WeChat: title, description, picture, link; path is where the
 * picture was saved on the device for the share.
 */
data class WechatShareInfo(
    val title: String = "",
    val desc: String = "",
    val imgUrl: String = "",
    val link: String = "",
    var path: String = ""
)
