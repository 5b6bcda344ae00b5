/*
 * Lists the native actions a web page can ask for. CustomWebJavascriptInterface calls these after
 * parsing the page's JSON, and WebViewUIClient supplies empty defaults for screens to override.
 */
package com.vallevel.platform.module.main.h5

import com.vallevel.platform.bean.h5.ErrorH5Info
import com.vallevel.platform.bean.h5.H5MenuItem
import com.vallevel.platform.bean.h5.WechatShareInfo
import com.vallevel.platform.bean.share.ShareLiveRoomInfo

interface WebViewUIClientInterface {

    /**
     * No method of CustomWebJavascriptInterface forwards to navigateTo.
     */
    fun navigateTo(jsonParams : String)

    /**
     * 标识 NativeToolbar
     */
    fun navigationViewToolbar( title: String, color: String, background: String,isShowNavigationView : Boolean)

    /**
     * H5 关闭当前 WebView
     */
    fun navigateBack()


    /**
     * Receives the parsed ErrorH5Info when the page enters or leaves its error state.
     */
    fun errorMessage( errorData : ErrorH5Info)

    /**
     *  h5 设置 右上角 扩展菜单
     */
    fun setMenuList(menuList: MutableList<H5MenuItem>)

    /**
     * H5 VIP认证成功登陆账户
     */
    fun vipLogin()



    /**
     * 签到消息推送
     */
    fun signInMessagePush() // 签到消息推送

    /**
     * 微信分享
     */
    fun wechatShare( shareJson : WechatShareInfo)


    /**
     * 微信小程序分享
     */
    fun wechatAppletShare( shareJson: String)

    /**
     * 直播间分享
     */
    fun liveRoomShare( liveRoomInfo :ShareLiveRoomInfo)

    /**
     * 邀请好友
     */
    fun inviteShare() // 邀请好友


    /**
     * 更新
     */
    fun updateApp()

}
