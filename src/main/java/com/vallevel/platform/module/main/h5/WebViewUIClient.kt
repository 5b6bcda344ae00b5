package com.vallevel.platform.module.main.h5

import android.app.Activity
import android.graphics.BitmapFactory
import android.view.View
import com.vallevel.platform.bean.h5.ErrorH5Info
import com.vallevel.platform.bean.h5.H5MenuItem
import com.vallevel.platform.bean.h5.WechatShareInfo
import com.vallevel.platform.bean.share.ShareLiveRoomInfo
import com.vallevel.share.ShareType
import com.vallevel.share.utils.DorleTecShare

/**
 * Empty implementation of every callback, so a subclass overrides only the H5 calls it handles.
 * Any other call from the page is silently ignored.
 */
open class WebViewUIClient :WebViewUIClientInterface{

    /** The screen and the web view this client serves (set by CustomWebJavascriptInterface). */
    lateinit var activity: Activity
    lateinit var webView: View

    /** The bar menu the page set last (kept so a bar rebuilt later shows it again). */
    @set:JvmName("updateMenuList")
    var menuList: List<H5MenuItem>? = null

    /**
     * Shares a page's link to a WeChat friend, with the picture saved at shareInfo.path as its
     * thumbnail.
     */
    open fun localShare(shareInfo: WechatShareInfo) {
        val bitmap = if (shareInfo.path.isNotEmpty()) BitmapFactory.decodeFile(shareInfo.path) else null
        val thumb = if (bitmap != null) DorleTecShare.get().bmpToByteArray(bitmap, 32) else ByteArray(0)
        DorleTecShare.shareToWeChatURL(shareInfo.title, shareInfo.link, shareInfo.desc, thumb, ShareType.Friend)
    }

    override fun navigateTo(url: String) {
    }

    /**
     * 标识 NativeToolbar
     */
    override fun navigationViewToolbar(title:String,color:String, background:String, isShowNavigationView:Boolean) {

    }


    override fun navigateBack() {
    }

    override fun errorMessage(errorData: ErrorH5Info) {

    }

    override fun setMenuList(menuList: MutableList<H5MenuItem>) {
    }

    override fun vipLogin() {
    }

    override fun signInMessagePush() {
    }

    override fun wechatShare(shareJson: WechatShareInfo) {
    }

    override fun wechatAppletShare(shareJson: String) {
    }

    override fun liveRoomShare(liveRoomInfo: ShareLiveRoomInfo) {
    }

    override fun inviteShare() {
    }

    override fun updateApp() {
    }
}
