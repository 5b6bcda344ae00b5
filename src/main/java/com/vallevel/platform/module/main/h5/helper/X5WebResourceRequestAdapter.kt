package com.vallevel.platform.module.main.h5.helper

import android.net.Uri
import com.tencent.smtt.export.external.interfaces.WebResourceRequest

/**
 * An X5 web view's request seen as the system web view's request (for code written for the system
 * web view).
 */
class X5WebResourceRequestAdapter private constructor(private val request: WebResourceRequest) :
    android.webkit.WebResourceRequest {

    override fun getUrl(): Uri = request.url

    override fun isForMainFrame(): Boolean = request.isForMainFrame

    override fun isRedirect(): Boolean = request.isRedirect

    override fun hasGesture(): Boolean = request.hasGesture()

    override fun getMethod(): String = request.method

    override fun getRequestHeaders(): Map<String, String> = request.requestHeaders ?: emptyMap()

    companion object {
        @JvmStatic
        fun adapter(request: WebResourceRequest): X5WebResourceRequestAdapter =
            X5WebResourceRequestAdapter(request)
    }
}
