/*
 * Hosts an H5 page in a Tencent X5 WebView under a toolbar that the launch extras, a url parameter
 * or the page itself can restyle. The activity decodes the url, applies toolbar styling, then
 * configures the WebView and loads the page. The page calls back through a JavaScript bridge whose
 * client either acts directly or posts Runnables to the UI thread. Those Runnables, defined below
 * the activity, reach the screen through the bridge client's activity, webView and menuList. The
 * Runnables share menu, share and error-view state with the activity, so toolbar restyles can
 * replay the menu and repeated error reports reuse one error view.
 */
package com.vallevel.platform.module.main.h5

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.EncodeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.vallevel.library.base.LoginPhoneEvent
import com.vallevel.library.cachewebview.WebViewCacheInterceptorInst
import com.vallevel.platform.R
import com.vallevel.platform.bean.h5.ErrorH5Info
import com.vallevel.platform.bean.h5.H5MenuItem
import com.vallevel.platform.bean.h5.H5NavigationView
import com.vallevel.platform.bean.h5.UrlEntity
import com.vallevel.platform.bean.h5.WechatShareInfo
import com.vallevel.platform.bean.main.my.LinkParams
import com.vallevel.platform.bean.product.PromoterShareMessageBean
import com.vallevel.platform.bean.share.ShareLiveRoomInfo
import com.vallevel.platform.module.main.h5.helper.X5WebResourceRequestAdapter
import com.vallevel.platform.module.main.h5.helper.X5WebResourceResponseAdapter
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.v2.api.Common
import com.vallevel.platform.v2.ui.common.CheckUpdateViewModel
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.v2.ui.common.UpdateDialog
import com.vallevel.platform.v2.ui.productdetail.PromoterShareMessageModel
import com.vallevel.platform.v2.ui.productdetail.ShareQRCodePosterActivity
import com.vallevel.platform.v2.utils.SharedPrefs
import com.vallevel.platform.widgets.WebViewHelper
import com.vallevel.share.utils.DorleTecShare

import kotlinx.android.synthetic.main.tk_activity_custom_bar_web.*

import java.io.File

/**
 * Opened through the lunch helpers. It reads its extras once in onCreate and holds page state, the
 * toolbar and bridge callbacks, a full-screen video container, and the notification-settings round
 * trip.
 */
open class CustomBarWebActivity : TkAppActivity() {

    /**
     * Match-parent size, used both for the full-screen video view inside its holder and for the
     * holder inside the window decor.
     */
    protected val COVER_SCREEN_PARAMS = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    /**
     * Starts as the raw intent extra and is replaced in onCreate by the decoded, space-stripped
     * and rebuilt url that is actually loaded.
     */
    internal var url: String = ""
    private var linkParams: LinkParams? = null
    /**
     * Set only by the wechatAppletShare bridge call, before share data is requested, so
     * getShareMessageObserver can read it; reading it before that throws.
     */
    internal lateinit var shareInfo: WechatShareInfo

    /**
     * 用于登录，标识消息类型
     */
    internal var businessType: Int = 0

    /**
     * Created on first use, which happens when the fileWebChromeClient field is built during
     * construction; onActivityResult forwards every result to it.
     */
    private val mWebViewFileUpload by lazy {
        WebViewFileUpload(this)
    }

    private val checkUpdateViewModel by lazy {
        ViewModelProvider(this)[CheckUpdateViewModel::class.java]
    }

    private val mViewModel: PromoterShareMessageModel by lazy {
        ViewModelProvider(this).get(PromoterShareMessageModel::class.java)
    }

    private var urlEntity: UrlEntity? = null

    internal var errorView: View? = null

    /**
     * Steps must run in this order: a default toolbar, then link-param styling, then styling from
     * the url, then WebView setup, which loads the final url.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tk_activity_custom_bar_web)
        // Default style: dark status-bar icons, toolbar shown, white background. Later calls in
        // this method override it.
        toolbarDarkMode("", true, true, "#FFFFFFFF")

        url = intent.getStringExtra(TK_WEB_H5_URL)
        // linkParams may be absent, in which case the default toolbar from the previous call
        // stays.
        linkParams = intent.getSerializableExtra(TK_WEB_H5_PARAMS) as LinkParams?
        businessType = intent.getIntExtra(TK_WEB_H5_BUSINESSTYPE, 0)

        linkParams?.apply {
            if (isNavigation) {
                // themeColor 1 selects the dark style. When navigation is off the toolbar is
                // hidden and no background colour is applied, because the background is empty.
                toolbarDarkMode(title, themeColor == 1, true, backgroundColor)
            } else {
                toolbarDarkMode(title, themeColor == 1, false, "")
            }
        }

        url = EncodeUtils.urlDecode(url).trim().replace(" ", "")
        urlEntity = WebViewHelper.parseWebUrl(url)
        urlEntity?.apply {
            // A navigationView parameter holds JSON for H5NavigationView. Because it is applied
            // after linkParams, it wins. A color of "dark" selects dark icons and the
            // white-and-black style.
            if (!params.isEmpty() && params.containsKey(NavigationViewKey)) {
                val pip = GsonUtil.getInstance().fromJson(params[NavigationViewKey] as String, H5NavigationView::class.java)
                toolbarDarkMode(pip.title, pip.color == "dark", pip.isShowNavigation, pip.background)
                // The key is removed from the parsed params before appendWebUrl rebuilds url from
                // this entity.
                params.remove(NavigationViewKey)
            }
            url = WebViewHelper.appendWebUrl(this)
        }
        initWebViewConfig()
        // Results of checkUpdateInfo, which the page triggers through updateApp, arrive here and
        // are passed to handleUpdateInfo.
        checkUpdateViewModel.updateInfo().observe(this, Observer {
            handleUpdateInfo(it)
        })

        //分享数据监听
        mViewModel.liveData.observe(this, getShareMessageObserver)
    }


    /**
     * Starts from the server's share bean and replaces its title, remark, thumbnail and
     * mini-program link with each non-empty field from the page's shareInfo, then shares to the
     * WeChat mini program.
     */
    private val getShareMessageObserver = Observer<PromoterShareMessageBean> {
        if (shareInfo.title.isNotEmpty()) {
            it.title = shareInfo.title
        }

        if (shareInfo.desc.isNotEmpty()) {
            it.remark = shareInfo.desc
        }

        if (shareInfo.imgUrl.isNotEmpty()) {
            it.thumbData = shareInfo.imgUrl
        }

        if (shareInfo.link.isNotEmpty()) {
            it.miniqrLink = shareInfo.link
        }
        DorleTecShare.shareToWeChatMini(this, it.adapt2ComponentShareWeChatMini())
    }

    /**
     * updateType 2 always shows the dialog. Type 1 shows it unless SharedPrefs holds true under
     * the new version name. Any other type shows nothing. Example: type 1, version "3.2.0", stored
     * false → dialog shown.
     */
    private fun handleUpdateInfo(updateInfo: Common.UpdateInfo) {
        var hasUpdate = false
        if (updateInfo.updateType == 2L) {
            hasUpdate = true
        } else if (updateInfo.updateType == 1L) {
            hasUpdate = !SharedPrefs(this).getBoolean(updateInfo.newVersionInfo!!.versionName, false)
        }
        if (hasUpdate) {
            UpdateDialog.Builder()
                .setUpdateInfo(updateInfo)
                .build().show(supportFragmentManager, UpdateDialog::class.java.simpleName)
        }
    }

    /**
     * This method runs several times, from onCreate, from the page and from the error view, but
     * the status-bar padding is applied to the toolbar only on the first call.
     */
    private var isAddStatusBarHeight = false
    /**
     * Sets the status-bar icon mode, title and colours through initWebToolBar, then either shows
     * the toolbar and pushes the WebView below it or hides it and lets the WebView fill the
     * container. Any exception is printed and the rest of the call is skipped.
     */
    internal fun toolbarDarkMode(
        title: String?,
        dark: Boolean,
        isShowToolbar: Boolean,
        background: String
    ) {
        try {
            StatusBarUtil.darkMode(this, dark)

            if (!isAddStatusBarHeight) {
                isAddStatusBarHeight = true;
                StatusBarUtil.setPaddingSmart(this, toolbar)
            }

            initWebToolBar(toolbar, true, title, dark)

            if (isShowToolbar) {
                var params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                // The top margin equals the toolbar's layout height, so the page starts just below
                // the toolbar instead of under it.
                params.setMargins(0, toolbar.layoutParams.height, 0, 0)
                webView.layoutParams = params
                toolbar.visibility = View.VISIBLE
            } else {
                var params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                params.setMargins(0, 0, 0, 0)
                webView.layoutParams = params
                toolbar.visibility = View.GONE
            }

            // An empty background keeps the white or base_orange colour that initWebToolBar chose.
            // Otherwise a value such as "#FFFFFFFF" replaces it. A string that Color.parseColor
            // rejects is printed and ignored.
            if (background.isNotEmpty()) {
                try {
                    toolbar.setBackgroundColor(Color.parseColor(background))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val TK_WEB_H5_URL = "com.vallevel.app.tk_web_h5_url"
        const val TK_WEB_H5_PARAMS = "com.vallevel.app.tk_web_h5_params"
        const val TK_WEB_H5_BUSINESSTYPE = "businessType"
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity context. With
         * no businessType extra, onCreate reads 0.
         */
        fun lunch(context: Context, webUrl: String, linkParams: LinkParams?) {
            val intent = Intent(context, CustomBarWebActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(TK_WEB_H5_URL, webUrl)
            intent.putExtra(TK_WEB_H5_PARAMS, linkParams)
            context.startActivity(intent)
        }
        /**
         * Same as the other lunch, but also passes businessType, which vipLogin uses to pick the
         * login route when it is non-zero.
         */
        fun lunch(context: Context, webUrl: String, linkParams: LinkParams?, businessType: Int) {
            val intent = Intent(context, CustomBarWebActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(TK_WEB_H5_URL, webUrl)
            intent.putExtra(TK_WEB_H5_PARAMS, linkParams)
            intent.putExtra(TK_WEB_H5_BUSINESSTYPE, businessType)
            context.startActivity(intent)
        }
        const val NavigationViewKey = "navigationView"
        /**
         * Request code shared by both settings intents in goToSet, so onActivityResult can recheck
         * notification permission when the user returns.
         */
        const val GET_NOTIFY_SETTING = 101
    }

    /**
     * 捕获按返回键时webview是否可以返回
     */
    override fun onBackPressed() {

        // Order matters: an open full-screen video is closed first, then WebView history is walked
        // back, and only then does the activity close.
        if (customView != null) {
            hideCustomView()
        } else if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }


    /**
     * 初始化WebViewSettings
     */
    private fun initWebViewConfig() {
        // Applies the shared X5 settings, attaches the file-upload chrome client, which also
        // handles full-screen video, installs the navigation and cache client, registers the
        // JavaScript bridge, and finally loads the page.
        WebViewHelper.initX5WebViewSetting(webView)
        mWebViewFileUpload.initWebFileChromeClient(webView, this.fileWebChromeClient)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(p0: WebView?, p1: String?) {
                super.onPageFinished(p0, p1)
                LogUtils.d(p1.toString())
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                super.shouldOverrideUrlLoading(webView, request)
                // The request form is reduced to its url string, so both overloads end in
                // WebViewHelper.followLink, whose result decides whether the WebView loads the
                // link itself.
                return shouldOverrideUrlLoading(view, request!!.url.toString())
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return WebViewHelper.followLink(webView, url ?: "")
            }

            override fun shouldInterceptRequest(webView: WebView?, s: String?): WebResourceResponse? {
                var interceptRequest: WebResourceResponse?
                try {
                    //此处捕获WebViewCache抛出的异常
                    interceptRequest = X5WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(s))
                } catch (e: Exception) {
                    e.printStackTrace()
                    interceptRequest = super.shouldInterceptRequest(webView, s)
                }
                return interceptRequest
            }

            override fun shouldInterceptRequest(webView: WebView?, webResourceRequest: WebResourceRequest?): WebResourceResponse? {
                var interceptRequest: WebResourceResponse?
                try {
                    //此处捕获WebViewCache抛出的异常
                    interceptRequest = X5WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(X5WebResourceRequestAdapter.adapter(webResourceRequest!!) as android.webkit.WebResourceRequest))
                } catch (e: Exception) {
                    e.printStackTrace()
                    interceptRequest = super.shouldInterceptRequest(webView, webResourceRequest)
                }
                return interceptRequest
            }

        }
        // Inside this client, this is the WebViewUIClient. The Runnables and share target receive
        // it and reach the screen through its activity, webView and menuList.
        val cwji = CustomWebJavascriptInterface(this, webView)
        cwji.setWebViewUIClient(object : WebViewUIClient() {
            override fun liveRoomShare(liveRoomInfo: ShareLiveRoomInfo) {
                super.liveRoomShare(liveRoomInfo)
                // Callbacks that change views post their work through runOnUiThread, because
                // bridge calls can arrive off the main thread.
                runOnUiThread (LiveRoomShareRunnable(this, liveRoomInfo))
            }

            override fun updateApp() {
                super.updateApp()
                // Only starts the check. The answer comes back through the LiveData observed in
                // onCreate.
                checkUpdateViewModel.checkUpdateInfo(AppUtils.getAppVersionName())
            }

            override fun errorMessage(errorData: ErrorH5Info) {
                super.errorMessage(errorData)
                LogUtils.d(errorData)
                checkErrorView(errorData)
            }

            override fun wechatShare(shareJson: WechatShareInfo) {
                super.wechatShare(shareJson)
                LogUtils.d(shareJson)
                // The share image is fetched first. WechatShareTarget writes it to a local path
                // and only then shares, so nothing is shared if the image never loads.
                GlideUtil.loadShareImage(
                    this@CustomBarWebActivity,
                    shareJson.imgUrl,
                    WechatShareTarget(this, shareJson)
                )
            }

            override fun navigateBack() {
                super.navigateBack()
                finish()
            }

            override fun setMenuList(menuList: MutableList<H5MenuItem>) {
                super.setMenuList(menuList)
                // The same client object is passed, so SetMenuListRunnable can store the list on
                // it for later toolbar restyles.
                runOnUiThread(SetMenuListRunnable(this, menuList))
            }

            override fun navigationViewToolbar(title: String, color: String, background: String, isShowNavigationView: Boolean) {
                super.navigationViewToolbar(title, color, background, isShowNavigationView)
                LogUtils.d("navigationViewToolbar : ")
                runOnUiThread(NavigationViewToolbarRunnable(this, title, color, isShowNavigationView, background))
            }

            override fun inviteShare() {
                super.inviteShare()
                ShareQRCodePosterActivity.lunch(this@CustomBarWebActivity)
            }

            override fun wechatAppletShare(shareJson: String) {
                LogUtils.d("wechatAppletShare : " + shareJson)
                super.wechatAppletShare(shareJson)
                runOnUiThread {
                    // shareInfo is assigned before getShareData in the same UI-thread block, so
                    // the share observer always finds the page's fields set when the data arrives.
                    shareInfo = GsonUtil.getInstance().fromJson(shareJson, WechatShareInfo::class.java)
                    mViewModel.getShareData()
                }
            }

            override fun vipLogin() {
                super.vipLogin()

                // A non-zero businessType from the launch intent is wrapped in a LoginPhoneEvent
                // for the home-login route. Otherwise the plain login screen opens.
                if(businessType != 0){
                    IntentUtil.lunchLoginFromHome(this@CustomBarWebActivity,LoginPhoneEvent(businessType))
                }else{
                    IntentUtil.lunchLogin(this@CustomBarWebActivity, null)
                }
            }

            override fun signInMessagePush() {
                super.signInMessagePush()
                // If notifications are off, the user is sent to settings and the page is called
                // back from onActivityResult only once they are on. If they are already on, the
                // page's signInMessagePushBack runs at once with an empty argument.
                if(!this@CustomBarWebActivity.checkNotifySetting(this@CustomBarWebActivity)){
                    this@CustomBarWebActivity.goToSet(this@CustomBarWebActivity)
                }else{
                    WebViewHelper.webViewJavascript(this@CustomBarWebActivity.webView,"signInMessagePushBack","")
                }
            }
        })
        // The page reaches every callback above through the global name AndroidAPI.
        webView.addJavascriptInterface(cwji, "AndroidAPI")
        LogUtils.d(url);
        // ParamsUtil builds the loaded address from the decoded url. The url field itself keeps
        // the version without those additions.
        webView.loadUrl(ParamsUtil.getH5ParamsUrl(url))
    }

    //是否开启通知
    fun checkNotifySetting(context: Context):Boolean {
        var notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    /**
     * Tries the app notification settings screen first. If starting it throws, it falls back to
     * the app details screen. Both use GET_NOTIFY_SETTING, so the return is rechecked either way;
     * a second failure is only printed.
     */
    fun goToSet(context: Context) {
        try {
            // 打开应用的通知设置页
            val intent =  Intent();
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
            intent.putExtra("android.intent.extra.CHANNEL_ID", context.applicationInfo.uid)
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
            startActivityForResult(intent,GET_NOTIFY_SETTING)
        } catch (e : Exception){
            e.printStackTrace()
            try {
                val intent =  Intent();
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                startActivityForResult(intent,GET_NOTIFY_SETTING)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Callable from the bridge thread, because the view work is posted to the UI thread.
     */
    internal fun checkErrorView(errorData: ErrorH5Info) {
       runOnUiThread(CheckErrorViewRunnable(this, errorData))
    }

    //网页顶部
    protected fun initWebToolBar(toolbar: Toolbar?, homeAsUpEnabled: Boolean, title: String?, dark: Boolean) {
        if (toolbar == null) {
            throw NullPointerException("please init toolbar")
        }
        findViewById<TextView>(R.id.tvTitle)?.let {
            it.text = title
        }

        toolbar.title = ""
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(homeAsUpEnabled)
        }

        // Dark mode means a white bar with black title, navigation icon and share icon. Otherwise
        // the bar is base_orange with white text and icons. toolbarDarkMode may then replace the
        // background.
        if (dark) {
            toolbar.background = ContextCompat.getDrawable(
                this,
                R.color.white
            )
            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.black))
            setToolbarCustomTheme(toolbar, R.color.black)
        } else {
            toolbar.background = ContextCompat.getDrawable(
                this,
                R.color.base_orange
            )
            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.white))
            setToolbarCustomTheme(toolbar, R.color.white)
        }

        if (homeAsUpEnabled) {
            // The up arrow closes the screen, with a transition on Lollipop and later, instead of
            // walking WebView history as the back key does.
            toolbar.setNavigationOnClickListener {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.finishAfterTransition()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Also tints ivShare with the toolbar colour. SRC_ATOP keeps the icon's shape and replaces its
     * colour.
     */
    override fun setToolbarCustomTheme(toolbar: Toolbar, colorId: Int) {
        super.setToolbarCustomTheme(toolbar, colorId)
        if (ivShare != null) {
            var drawable = ivShare.drawable
            if (drawable != null) drawable.setColorFilter(
                ContextCompat.getColor(
                    this,
                    colorId
                ), PorterDuff.Mode.SRC_ATOP
            )
            ivShare.setImageDrawable(drawable)
        }
    }

    //webView上道具处理
    // Callback to handle full-screen video
    private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null
    private var fullscreenContainer: FrameLayout? = null
    /**
     * Non-null exactly while a full-screen video view is shown. onBackPressed checks it to decide
     * whether back closes the video.
     */
    private var customView: View? = null

    /**
     * Called by the chrome client when the page enters full screen. The view is wrapped in a
     * black, touch-eating holder laid over the whole window, and the status bar is hidden.
     */
    private fun showCustomView(
        view: View,
        callback: IX5WebChromeClient.CustomViewCallback
    ) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // Only one custom view at a time: a second request is ended at once through its own
            // callback and the current one stays.
            callback.onCustomViewHidden()
            return
        }
        val decor = window.decorView
        val content = window.decorView as FrameLayout
        fullscreenContainer = FullscreenHolder(this)
        (fullscreenContainer as FullscreenHolder).addView(view, COVER_SCREEN_PARAMS)
        content.addView(fullscreenContainer, COVER_SCREEN_PARAMS)
        customView = view
        setStatusBarVisibility(false)
        customViewCallback = callback
    }

    /**
     * Reverses showCustomView: restores the status bar, removes the holder from the decor, clears
     * both fields, then tells X5 the view is gone. A call with nothing shown does nothing.
     */
    private fun hideCustomView() {
        if (customView == null) {
            return
        }
        setStatusBarVisibility(true)
        val decor =
            window.decorView as FrameLayout
        decor.removeView(fullscreenContainer)
        fullscreenContainer = null
        customView = null
        customViewCallback!!.onCustomViewHidden()
        webView.visibility = View.VISIBLE
    }

    private fun setStatusBarVisibility(visible: Boolean) {
        // The mask is always FLAG_FULLSCREEN, so the value 0 clears it and FLAG_FULLSCREEN sets
        // it, leaving all other window flags untouched.
        val flag = if (visible) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onResume() {
        super.onResume()
        // WebView timers and media follow the activity: resumed after super here, paused before
        // super in onPause, destroyed before super in onDestroy.
        findViewById<WebView>(R.id.webView).onResume()
    }

    override fun onPause() {
        findViewById<WebView>(R.id.webView).onPause()
        super.onPause()
    }

    override fun onDestroy() {
        findViewById<WebView>(R.id.webView).destroy()
        super.onDestroy()
    }

    /**
     * Black backdrop for full-screen video. Returning true from onTouchEvent consumes touches that
     * no child handles, so they do not reach the page beneath.
     */
    class FullscreenHolder(ctx: Context) : FrameLayout(ctx) {
        init {
            setBackgroundColor(ctx.resources.getColor(android.R.color.black))
        }

        override fun onTouchEvent(evt: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * Built as a field during construction and handed to the file-upload helper in
     * initWebViewConfig. It adds video full-screen handling on top of the file-chooser behaviour.
     */
    private val fileWebChromeClient = object : WebViewFileUpload.X5OpenFileChromeClient(mWebViewFileUpload) {

        /**
         *  define progress view when loading video
         */
        override fun getVideoLoadingProgressView(): View? {
            val frameLayout = FrameLayout(this@CustomBarWebActivity)
            // -1 is MATCH_PARENT: an empty full-size frame is shown while the video loads.
            frameLayout.layoutParams = FrameLayout.LayoutParams(-1, -1)
            return frameLayout
        }

        override fun onShowCustomView(
            view: View,
            callback: IX5WebChromeClient.CustomViewCallback
        ) {
            showCustomView(view, callback)
        }

        override fun onHideCustomView() {
            hideCustomView()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // After returning from either settings screen, the page is called back only if
        // notifications are now on. Every result is still passed to the file-upload helper.
        if(requestCode == GET_NOTIFY_SETTING){
            if(checkNotifySetting(this)){
                WebViewHelper.webViewJavascript(webView,"signInMessagePushBack","")
            }
        }

        mWebViewFileUpload.onActivityResult(requestCode, resultCode, data)
    }
}

/**
 * Receives the share image from Glide, saves it to a local path on the share info, and passes the
 * adapted info to the bridge client's localShare.
 */
class WechatShareTarget(private val activity: WebViewUIClient, private val shareInfo: WechatShareInfo) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
        shareInfo.path = WeChatShareUtils.bitmapToLocalPath(resource)
        activity.localShare(ParamsUtil.wxShare(shareInfo))
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}

/**
 * Applies a toolbar change requested by the page, then re-adds the menu last set by the page so it
 * appears again on the restyled toolbar. It does nothing unless the client belongs to a
 * CustomBarWebActivity.
 */
class NavigationViewToolbarRunnable(private val activity: WebViewUIClient, private val title: String, private val color: String, private val isShowNavigationView: Boolean, private val background: String) : Runnable {

    override fun run() {
        if (activity.activity is CustomBarWebActivity){
            (activity.activity as CustomBarWebActivity).toolbarDarkMode(title, color == "dark", isShowNavigationView, background)
            activity.menuList?.apply {
                // This goes through the client's overridden setMenuList. Because the code already
                // runs on the UI thread, runOnUiThread runs SetMenuListRunnable at once.
                activity.setMenuList(this.toMutableList())
            }
        }
    }

}

/**
 * Replaces the toolbar menu with the page's items and stores the list on the client so
 * NavigationViewToolbarRunnable can rebuild it. Each item's id is its index, and tapping it sends
 * that index back to the page. Example: two items, tapping the second sends 1.
 */
class SetMenuListRunnable(private val activity: WebViewUIClient, private val menuList: List<H5MenuItem>) : Runnable {

    override fun run() {
        activity.menuList = menuList
        if (activity.activity is CustomBarWebActivity) {
            var toolbar = (activity.activity as CustomBarWebActivity).findViewById<Toolbar>(R.id.toolbar)
            if (toolbar != null) {
                toolbar.menu.clear()

                for (i in menuList.indices) {
                    val text = menuList[i].text
                    val item =  toolbar.menu.add(0, i, 0, text)
                    item.setOnMenuItemClickListener {
                        WebViewHelper.webViewMenuItemCallback(activity.webView, i.toLong())
                        true
                    }
                    val url = menuList[i].url
                    if(url.isNotEmpty()){
                        // Icons load asynchronously from a downloaded file. Until then, or if the
                        // url is empty, the item shows only its text.
                        Glide.with(activity.activity).asFile().load(url).into(object : SimpleTarget<File>() {
                            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                                item.setIcon(Drawable.createFromPath(resource.absolutePath));
                            }
                        })
                    }
                }
            }
        }
    }
}

/**
 * Handles an error report from the page. Types "http" and "h5api" show an error view in place of
 * the WebView. Any other type hides an existing error view and shows the page again.
 */
class CheckErrorViewRunnable(private val activity: CustomBarWebActivity, private val errorData: ErrorH5Info) : Runnable {

    // The page's one error view, kept by the screen across its error reports
    private var errorView: View?
        get() = activity.errorView
        set(value) {
            activity.errorView = value
        }

    override fun run() {
        if (TextUtils.equals(errorData.type, "http") || TextUtils.equals(errorData.type, "h5api")) {
            // "http" errors show fixed text asking the user to tap to reload. "h5api" errors show
            // the page's own message.
            val errorText = if (TextUtils.equals(errorData.type, "http")) {
                "网络请求错误，点击屏幕刷新页面"
            } else {
                errorData.errorMsg
            }

            // First error: inflate the view, hide the WebView, reset the toolbar to the white
            // default, and add the view to root_container. Later errors reuse the same view and
            // only change its text and visibility.
            if (errorView == null) {
                errorView = LayoutInflater.from(activity).inflate(R.layout.task_h5_error_layout, null)
                val relativeLayoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                )
                relativeLayoutParams.setMargins(0,0,0,0)
                activity.webView.visibility = View.GONE
                errorView!!.layoutParams = relativeLayoutParams

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    var errorParent = errorView!!.parent as? RelativeLayout
                    errorParent?.removeView(errorView)
                }

                activity.toolbarDarkMode("", true, true, "#FFFFFFFF")
                var relativeLayout = activity.findViewById<RelativeLayout>(R.id.root_container)
                relativeLayout?.addView(errorView)
                // The tap listener is on the root container. Only "http" errors reload; the view
                // is then removed and cleared, so the next error inflates a new one.
                relativeLayout?.setOnClickListener {
                    if (TextUtils.equals(errorData.type, "http")) {
                        activity.webView.reload()
                        errorView?.apply {
                            if (relativeLayout != null){
                                relativeLayout.removeView(errorView)
                                errorView = null
                                activity.webView.visibility = View.VISIBLE
                            }
                        }
                    }
                }
                // The navigation listener is set again here because toolbarDarkMode above replaced
                // it. Tapping it leaves the screen rather than reloading.
                activity.toolbar?.setNavigationOnClickListener {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        activity.finishAfterTransition()
                    } else {
                        activity.finish()
                    }
                }
            } else {
                errorView!!.visibility = View.VISIBLE
                activity.webView.visibility = View.GONE
            }
            // Runs for both first and repeated errors, so the shown text always matches the latest
            // report.
            errorView?.findViewById<TextView>(R.id.h5_error_content)?.apply {
                text = errorText
            }

            return
        }

        if (errorView != null) {
            errorView!!.visibility = View.GONE
            activity.webView.visibility = View.VISIBLE
        }
    }
}
