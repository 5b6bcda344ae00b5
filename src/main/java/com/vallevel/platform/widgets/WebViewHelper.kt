package com.vallevel.platform.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The app's web view set-up, and the cookies its pages keep.
 */
object WebViewHelper {

    /**
     * Drops every cookie the app's web pages stored (a new user signed in: the pages must not see
     * the previous one).
     */
    @JvmStatic
    fun cleanWebViewCookie(context: Context) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeSessionCookies(null)
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }

    /**
     * JavaScript and DOM storage on, the page fitted to the view's width (long images scale down),
     * no zoom controls, and links open in the same view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @JvmStatic
    fun initWebViewSetting(webView: WebView) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView.webViewClient = WebViewClient()
    }
}
