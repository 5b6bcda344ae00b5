package com.vallevel.platform.module.main.h5

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Lets a web page's file input pick a file: the page's request opens the system's file picker, and
 * the picked file (or none) goes back to the page from onActivityResult.
 */
class WebViewFileUpload(private val activity: Activity) {

    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var x5FilePathCallback: com.tencent.smtt.sdk.ValueCallback<Array<Uri>>? = null
    private var x5SingleFileCallback: com.tencent.smtt.sdk.ValueCallback<Uri>? = null

    /**
     * A system web view: its file inputs open the picker.
     */
    fun initWebFileChromeClient(webView: WebView) {
        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                view: WebView?,
                callback: ValueCallback<Array<Uri>>?,
                params: FileChooserParams?
            ): Boolean {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = callback
                openPicker(params?.acceptTypes)
                return true
            }
        }
    }

    /**
     * An X5 web view: its file inputs open the picker (through the given client, which may add its
     * own handling of the page).
     */
    @JvmOverloads
    fun initWebFileChromeClient(
        webView: com.tencent.smtt.sdk.WebView,
        chromeClient: X5OpenFileChromeClient = X5OpenFileChromeClient(this)
    ) {
        webView.webChromeClient = chromeClient
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_FILE_CHOOSER) {
            return
        }
        val uri = if (resultCode == Activity.RESULT_OK) data?.data else null
        val uris = if (uri != null) arrayOf(uri) else null
        filePathCallback?.onReceiveValue(uris)
        x5FilePathCallback?.onReceiveValue(uris)
        x5SingleFileCallback?.onReceiveValue(uri)
        filePathCallback = null
        x5FilePathCallback = null
        x5SingleFileCallback = null
    }

    private fun openPicker(acceptTypes: Array<String>?) {
        val type = acceptTypes?.firstOrNull { it.isNotEmpty() } ?: "*/*"
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = type
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_FILE_CHOOSER)
    }

    /**
     * The X5 chrome client that hands the page's file requests to the upload helper.
     */
    open class X5OpenFileChromeClient(private val upload: WebViewFileUpload) :
        com.tencent.smtt.sdk.WebChromeClient() {

        override fun onShowFileChooser(
            webView: com.tencent.smtt.sdk.WebView?,
            callback: com.tencent.smtt.sdk.ValueCallback<Array<Uri>>?,
            params: FileChooserParams?
        ): Boolean {
            upload.x5FilePathCallback?.onReceiveValue(null)
            upload.x5FilePathCallback = callback
            upload.openPicker(params?.acceptTypes)
            return true
        }

        override fun openFileChooser(
            callback: com.tencent.smtt.sdk.ValueCallback<Uri>?,
            acceptType: String?,
            capture: String?
        ) {
            upload.x5SingleFileCallback?.onReceiveValue(null)
            upload.x5SingleFileCallback = callback
            upload.openPicker(if (acceptType.isNullOrEmpty()) null else arrayOf(acceptType))
        }
    }

    companion object {
        private const val REQUEST_FILE_CHOOSER = 0x3F1
    }
}
