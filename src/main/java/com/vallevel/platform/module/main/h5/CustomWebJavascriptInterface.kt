/*
 * Bridges JavaScript calls from a web page to native screen actions. Each @JavascriptInterface
 * method turns the page's JSON argument into a bean with GsonUtil and hands it to the
 * WebViewUIClientInterface set through setWebViewUIClient. Until that setter runs, every call
 * except getSystemInfo does nothing. getSystemInfo is the one path back to the page: it measures
 * the status bar and answers through the getSystemInfoBack function. Android runs these methods on
 * the WebView's bridge thread, not the main thread, so clients must move any view work onto the
 * main thread themselves.
 */
package com.vallevel.platform.module.main.h5

import android.content.Context
import android.view.View
import android.webkit.JavascriptInterface

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.h5.ErrorH5Info
import com.vallevel.platform.bean.h5.H5MenuItem
import com.vallevel.platform.bean.h5.H5NavigationView
import com.vallevel.platform.bean.h5.SystemInfo
import com.vallevel.platform.bean.h5.WechatShareInfo
import com.vallevel.platform.bean.share.ShareLiveRoomInfo
import com.vallevel.platform.utils.PlatH5AndroidJs
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.widgets.WebViewHelper

/**
 * @description :WebView 扩展 JS native 交互
 */
class CustomWebJavascriptInterface(context: Context, webView: View) : PlatH5AndroidJs(context, webView) {

    /**
     * Null until setWebViewUIClient runs; every forwarding method checks it with ?. and skips the
     * call when it is missing.
     */
    private var mWebViewUIClient : WebViewUIClientInterface? = null


    fun setWebViewUIClient(webViewUIClient: WebViewUIClientInterface){
        // Calling this again replaces the previous client, and only the latest one receives page
        // calls.
        this.mWebViewUIClient = webViewUIClient
        // The client's runnables reach the screen and the web view through it.
        if (webViewUIClient is WebViewUIClient) {
            (context as? android.app.Activity)?.let { webViewUIClient.activity = it }
            // activity stays unset when context is not an Activity, while webView is always filled
            // in.
            webViewUIClient.webView = webView
        }
    }


    /**
     * 原生升级功能
     */
    @JavascriptInterface
    fun updateApp(){
        mWebViewUIClient?.updateApp()
    }

    /**
     * 设置标题栏是否显示
     */
    @JavascriptInterface
    fun setNavigationView(paramsJson: String){
        val h5NavigationView = GsonUtil.getInstance().fromJson(paramsJson, H5NavigationView::class.java)
        // The page's four fields go through unchanged; the client decides how title, colors and
        // visibility are applied.
        mWebViewUIClient?.navigationViewToolbar( h5NavigationView.title,h5NavigationView.color,h5NavigationView.background, h5NavigationView.isShowNavigation)
    }

    /**
     * H5 设置右上角菜单
     */
    @JavascriptInterface
    fun setMenuList( paramsJson : String){
        val menuList = GsonUtil.getInstance().fromJsonList(paramsJson, H5MenuItem::class.java)
        mWebViewUIClient?.setMenuList(menuList)
    }

    /**
     * js 需要状态栏高度和底部导航栏高度
     */
    @JavascriptInterface
    fun getSystemInfo(){
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(context)
        // The second SystemInfo value is always 0; only the status bar height is measured.
        val dataParams = GsonUtil.getInstance().toJson(SystemInfo(statusBarHeight, 0))
        // This reply is sent even with no client set, since it needs only context and webView.
        WebViewHelper.webViewJavascript(webView, "getSystemInfoBack",dataParams)
    }

    /**
     * H5 关闭当前 WebView
     */
    @JavascriptInterface
    fun navigateBack(){
        mWebViewUIClient?.navigateBack()
    }

    /**
     * 微信分享
     */
    @JavascriptInterface
    fun wechatShare( jsonParams :String){
        val wechatShareInfo = GsonUtil.getInstance().fromJson(jsonParams, WechatShareInfo::class.java)
        mWebViewUIClient?.wechatShare(wechatShareInfo)
    }
    /**
     * H5 进入错误或者退出错误页面
     */
    @JavascriptInterface
    fun errorMessage(jsonParams: String){
        val errorH5Info = GsonUtil.getInstance().fromJson(jsonParams, ErrorH5Info::class.java)
        mWebViewUIClient?.errorMessage(errorH5Info)
    }


    /**
     * 直播间分享
     */
    @JavascriptInterface
    fun liveRoomShare( jsonParams :String){
        LogUtils.d("liveRoomShare:${jsonParams}")
        // Unlike the other handlers, the JSON is parsed only when a client is present, while the
        // raw text is logged either way.
        mWebViewUIClient?.let {it ->
            val liveRoomInfo = GsonUtil.getInstance().fromJson(jsonParams, ShareLiveRoomInfo::class.java)
            it.liveRoomShare(liveRoomInfo)
        }
    }

    /**
     * 邀请好友
     */
    @JavascriptInterface
    fun inviteShare( ){
        mWebViewUIClient?.inviteShare()
    }
    /**
     * 微信分享小程序 wechatAppletShare
     */
    @JavascriptInterface
    fun wechatAppletShare(shareJson: String){
        mWebViewUIClient?.wechatAppletShare(shareJson)
    }

    /**
     * H5 VIP认证成功登录账户,图化登录H5
     */
    @JavascriptInterface
    fun vipLogin(){
        mWebViewUIClient?.vipLogin()
    }

    /**
     * 签到消息推送
     */
    @JavascriptInterface
    fun signInMessagePush(){
        mWebViewUIClient?.signInMessagePush()
    }


}
