package com.vallevel.library.cachewebview

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

/**
 * The web pages' resource cache: asked for each resource a page loads, it answers the cached copy,
 * or null to let the web view load the resource itself. No resource is kept here (no cache was
 * set up), so every load goes to the web view.
 */
class WebViewCacheInterceptorInst private constructor() {

    fun interceptRequest(url: String?): WebResourceResponse? = null

    fun interceptRequest(request: WebResourceRequest?): WebResourceResponse? = null

    companion object {
        private val instance = WebViewCacheInterceptorInst()

        @JvmStatic
        fun getInstance(): WebViewCacheInterceptorInst = instance
    }
}
