/*
 * Shows a single long image in a WebView under a toolbar, with a button that opens the
 * certification screen. There is no presenter and no data load, so the whole flow is layout,
 * toolbar setup, WebView settings, then loading the image URL.
 */
package com.vallevel.platform.module.login.register

import android.content.Context
import android.content.Intent
import com.vallevel.platform.R
import com.vallevel.platform.module.authentication.SpeedCertificationActivity
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.base.BaseContract
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.widgets.WebViewHelper
import kotlinx.android.synthetic.main.acitivty_join_vallevel.*

/**
 * 仅作为展示图片用途 ，没有其他的逻辑
 */
class  JoinVallevelActivity : BaseActivity<BaseContract.Presenter>(), BaseContract.View {

    // No presenter is created, and getData stays empty, so nothing on this screen relies on one.
    override fun createPresenter(): BaseContract.Presenter? {
        return null
    }


    override fun getData() {

    }

    override fun attachLayoutRes(): Int {
        return R.layout.acitivty_join_vallevel
    }

    override fun initViews() {

        initToolBar(toolbar, true, "加入侣橙")
        StatusBarUtil.darkModeToolbar(this, toolbar)

        //初始化webView配置
        WebViewHelper.initWebViewSetting(webview)

        //加载图片
        webview .loadUrl(IMG_URL)

        // The certification screen opens on top, and nothing calls finish, so this screen stays
        // beneath it on the back stack.
        btnJoinUs .setOnClickListener { SpeedCertificationActivity.lunch(this@JoinVallevelActivity) }

    }

    companion object {

        /**
         * 专门用于加载长图的URL
         */
        const val IMG_URL = "https://app.vendor.example/images/UserWhyJoinUsLongPic%402x_ios.png";

        fun lunch(context: Context) {
            val intent = Intent(context, JoinVallevelActivity::class.java)
            context.startActivity(intent)
        }
    }

}
