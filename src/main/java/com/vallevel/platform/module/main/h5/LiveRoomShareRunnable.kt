package com.vallevel.platform.module.main.h5

import com.vallevel.platform.bean.h5.WechatShareInfo
import com.vallevel.platform.bean.share.ShareLiveRoomInfo
import com.vallevel.platform.utils.GlideUtil

/**
 * Shares a live room a web page asked for: its cover is fetched as the thumbnail, then the room's
 * link goes to WeChat through the client.
 */
class LiveRoomShareRunnable(
    private val client: WebViewUIClient,
    private val liveRoomInfo: ShareLiveRoomInfo
) : Runnable {

    override fun run() {
        val shareInfo = WechatShareInfo(
            title = liveRoomInfo.title,
            imgUrl = liveRoomInfo.coverUrl,
            link = liveRoomInfo.link
        )
        GlideUtil.loadShareImage(client.activity, liveRoomInfo.coverUrl, WechatShareTarget(client, shareInfo))
    }
}
