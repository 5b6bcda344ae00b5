/*
 * Bundles a WeChat share's link, text and thumbnail image bytes.
 */
package com.vallevel.share.model

data class WeChatShareData(var url: String, val description: String, val title: String, var thumbData: ByteArray)
