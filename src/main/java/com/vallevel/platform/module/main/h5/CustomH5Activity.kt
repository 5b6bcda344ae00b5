/*
 * Shows a web page in a WebView under a toolbar, with a status view for load errors, file upload
 * through WebViewFileUpload, and a JavaScript bridge named AndroidAPI. Callers open it through
 * lunch, passing the "url" and "title" extras. initViews reads the extras, sets the toolbar, and
 * installs a client that keeps navigation in this view and tracks errors between page start and
 * finish. It then loads the url and registers the bridge. onActivityResult forwards results to the
 * upload helper so that chosen files reach the page.
 */
package com.vallevel.platform.module.main.h5

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.classic.common.MultipleStatusView
import com.vallevel.platform.R
import com.vallevel.platform.utils.PlatH5AndroidJs
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.widgets.WebViewHelper
import kotlinx.android.synthetic.main.activity_custom_h5.*

class CustomH5Activity : TkAppActivity() {

    // Created in initViews before the chrome client is installed, and used again in
    // onActivityResult.
    private var mWebViewFileUpload: WebViewFileUpload? = null

    // Stays empty when the extra is missing or empty, which lets onPageFinished fill the toolbar
    // from the page title.
    private var mTitle = ""
    // Set by main-frame errors and read in onPageFinished. It is cleared at each page start and
    // finish, so one failed load does not mark the next one.
    private var isError = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(attachLayoutRes())
        initViews()
    }

    private fun attachLayoutRes() = R.layout.activity_custom_h5
    private fun initViews() {
        mWebViewFileUpload = WebViewFileUpload(this)
        if (null != intent.getStringExtra("title")) {
            mTitle = intent.getStringExtra("title")!!
        }
        // Both branches pass an empty title when mTitle is empty, so the toolbar is always
        // initialised with a back button.
        if (!StringUtils.isEmpty(mTitle)) {
            initToolBar(toolbar, true, mTitle)
        } else {
            initToolBar(toolbar, true, "")
        }

        wv.webViewClient = object : WebViewClient() {
            // Loading every link here and returning true keeps all navigation inside this WebView
            // instead of handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                LogUtils.d(request)
                view.loadUrl(request.url.toString())
                return true
            }

            // This overload is used on older platform versions and behaves the same way.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The error page is shown only if an error was recorded since the page started.
                if (isError) {
                    showWebViewError()
                } else {
                    multipleStatusView.showContent()
                }

                // The document title is used only while the toolbar text is blank, so a title from
                // the extra or from the JavaScript setTitle call is not overwritten.
                getTitleTv()?.let { title ->
                    if (StringUtils.isTrimEmpty(title.text.toString())) {
                        setToolbarTitle(view.title)
                    }
                }
                isError = false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                multipleStatusView.showContent()
                isError = false
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                isError = true
                LogUtils.d("onReceivedError")
            }

            // Only main-frame failures count, so a failed image or script does not replace a
            // loaded page with the error view.
            override fun onReceivedError(
                view: WebView, request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                LogUtils.e(error)
                if (request.isForMainFrame) {
                    isError = true
                }
            }
        }

        WebViewHelper.initWebViewSetting(wv)

        // The chrome client is installed before loadUrl, so file chooser requests from the first
        // page are handled.
        mWebViewFileUpload?.initWebFileChromeClient(wv)
        wv.loadUrl(intent.getStringExtra("url"))
        // Page scripts call the methods of CustomAndroidJs through window.AndroidAPI.
        wv.addJavascriptInterface(CustomAndroidJs(this, wv), "AndroidAPI")
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, top_view)

    }

    private fun setToolbarTitle(title: String?) {
        // Posted to the UI thread because @JavascriptInterface methods run on a WebView background
        // thread.
        runOnUiThread { getTitleTv()?.text = title }
    }

    private fun showWebViewError() {
        showError(getString(R.string.no_link_message))
        multipleStatusView?.apply {
            // The retry button reloads the current page in place.
            findViewById<View>(R.id.error_retry_view).setOnClickListener { wv.reload() }
        }
    }

    private fun showError(msg: String?) {
        if (multipleStatusView != null) {
            multipleStatusView!!.showError()
            var errorTv = multipleStatusView?.findViewById<TextView>(R.id.error_view_tv)
            if (null != errorTv) {
                var message = msg
                // Example: a 45-character message without "Code" is cut to its first 30
                // characters, while a message containing "Code" is kept whole.
                if (null != message && !message.contains("Code") && message.length > 30) {
                    message = message.substring(0, 30)
                }
                errorTv.text = message
            }
        }
    }

    /**
     * 自定义JS 类
     */
    inner class CustomAndroidJs(context: Context, webView: View?) : PlatH5AndroidJs(context, webView!!) {
        @JavascriptInterface
        fun setTitle(title: String?) {
            // Null or empty titles are ignored, so the page cannot blank the toolbar through this
            // call.
            if (!StringUtils.isEmpty(title)) {
                setToolbarTitle(title)
            }
        }

        @JavascriptInterface
        fun navigateBack() {
            // Lets the page close this screen directly.
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mWebViewFileUpload?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        @JvmStatic
        fun lunch(context: Context, url: String) {
            val intent = Intent(context, CustomH5Activity::class.java)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK. The empty title makes the toolbar take the page title.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("title", "")
            intent.putExtra("url", url)
            context.startActivity(intent)
        }

        @JvmStatic
        fun lunch(context: Context, url: String, title: String) {
            val intent = Intent(context, CustomH5Activity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            // Unlike the other overload, this one adds the new-task flag for every context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
