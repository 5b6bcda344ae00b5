package com.vallevel.platform.module.main.h5

import com.vallevel.platform.bean.h5.ErrorH5Info
import com.vallevel.platform.bean.h5.H5MenuItem
import com.vallevel.platform.bean.h5.WechatShareInfo
import com.vallevel.platform.bean.share.ShareLiveRoomInfo

/**
 * Empty implementation of every callback, so a subclass overrides only the H5 calls it handles.
 * Any other call from the page is silently ignored.
 */
open class WebViewUIClient :WebViewUIClientInterface{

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
