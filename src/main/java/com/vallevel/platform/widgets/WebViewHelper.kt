package com.vallevel.platform.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.vallevel.platform.bean.h5.UrlEntity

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
     * no zoom controls, and links go through followLink.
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
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String) = followLink(view, url)

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) =
                followLink(view, request.url.toString())
        }
    }

    /**
     * A link of the page: one on the page's own host loads in its view; one to another site opens
     * outside the app, away from the page's bridge. True: the link is taken care of.
     */
    @JvmStatic
    fun followLink(view: WebView, url: String) = followLink(view.context, view.url, url) { view.loadUrl(it) }

    @JvmStatic
    fun followLink(view: com.tencent.smtt.sdk.WebView, url: String) = followLink(view.context, view.url, url) { view.loadUrl(it) }

    private fun followLink(context: Context, pageUrl: String?, url: String, load: (String) -> Unit): Boolean {
        if (Uri.parse(url).host == pageUrl?.let { Uri.parse(it).host }) {
            load(url)
        } else {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }

    /**
     * The same set-up for an X5 web view (a screen may put its own client in place afterwards).
     */
    @SuppressLint("SetJavaScriptEnabled")
    @JvmStatic
    fun initX5WebViewSetting(webView: com.tencent.smtt.sdk.WebView) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        webView.webViewClient = object : com.tencent.smtt.sdk.WebViewClient() {
            override fun shouldOverrideUrlLoading(view: com.tencent.smtt.sdk.WebView?, url: String?) =
                followLink(webView, url ?: "")

            override fun shouldOverrideUrlLoading(
                view: com.tencent.smtt.sdk.WebView?,
                request: com.tencent.smtt.export.external.interfaces.WebResourceRequest?
            ) = followLink(webView, request?.url.toString())
        }
    }

    /**
     * Empties the web pages' cache (files and stored data) of the app.
     */
    @JvmStatic
    fun clearWebViewCache(context: Context) {
        context.deleteDatabase("webview.db")
        context.deleteDatabase("webviewCache.db")
        context.cacheDir.listFiles()?.filter { it.name.contains("webview", true) }?.forEach {
            it.deleteRecursively()
        }
        android.webkit.WebStorage.getInstance().deleteAllData()
    }

    /**
     * The url split into its address and query parameters; null for an empty url.
     */
    @JvmStatic
    fun parseWebUrl(url: String?): UrlEntity? {
        if (url.isNullOrEmpty()) {
            return null
        }
        val index = url.indexOf('?')
        if (index < 0) {
            return UrlEntity(url)
        }
        val entity = UrlEntity(url.substring(0, index))
        url.substring(index + 1).split('&').filter { it.isNotEmpty() }.forEach {
            val eq = it.indexOf('=')
            if (eq < 0) {
                entity.params[Uri.decode(it)] = ""
            } else {
                entity.params[Uri.decode(it.substring(0, eq))] = Uri.decode(it.substring(eq + 1))
            }
        }
        return entity
    }

    /**
     * The url again from its address and parameters (parseWebUrl's inverse).
     */
    @JvmStatic
    fun appendWebUrl(entity: UrlEntity): String {
        if (entity.params.isEmpty()) {
            return entity.baseUrl
        }
        return entity.baseUrl + "?" + entity.params.entries.joinToString("&") {
            Uri.encode(it.key) + "=" + Uri.encode(it.value)
        }
    }

    /**
     * Calls the page's JavaScript function with one text argument (a JSON text as a rule).
     */
    @JvmStatic
    fun webViewJavascript(webView: View?, functionName: String, params: String?) {
        val script = "javascript:" + functionName + "(" + toJsString(params ?: "") + ")"
        webView?.post {
            when (webView) {
                is WebView -> webView.evaluateJavascript(script, null)
                is com.tencent.smtt.sdk.WebView -> webView.evaluateJavascript(script, null)
            }
        }
    }

    /**
     * Tells the page that the bar's menu item of this index was tapped.
     */
    @JvmStatic
    fun webViewMenuItemCallback(webView: View?, index: Long) {
        webViewJavascript(webView, "menuItemCallback", index.toString())
    }

    private fun toJsString(text: String): String {
        val sb = StringBuilder("'")
        for (c in text) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                else -> sb.append(c)
            }
        }
        return sb.append("'").toString()
    }
}
