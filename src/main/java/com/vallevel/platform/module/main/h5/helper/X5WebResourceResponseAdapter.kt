package com.vallevel.platform.module.main.h5.helper

import com.tencent.smtt.export.external.interfaces.WebResourceResponse

/**
 * A system web view's response handed to an X5 web view (null stays null: the view loads the
 * resource itself).
 */
object X5WebResourceResponseAdapter {

    @JvmStatic
    fun adapter(response: android.webkit.WebResourceResponse?): WebResourceResponse? {
        if (response == null) {
            return null
        }
        val x5Response = WebResourceResponse(response.mimeType, response.encoding, response.data)
        if (response.reasonPhrase != null) {
            x5Response.setStatusCodeAndReasonPhrase(response.statusCode, response.reasonPhrase)
        }
        x5Response.responseHeaders = response.responseHeaders
        return x5Response
    }
}
