package com.vallevel.platform.home.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.vallevel.platform.R
import com.vallevel.platform.home.data.bean.HomeWebViewInfo

/**
 * 网页模块: a web page inside the home list, at the module's height.
 */
class HomeWebHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val webView: WebView = itemView.findViewById(R.id.homeWebView)
    private var loadedUrl: String? = null

    companion object {
        fun onCreateViewHolder(parent: ViewGroup): HomeWebHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.home__recycler_home_web, parent, false)
            val holder = HomeWebHolder(view)
            holder.webView.settings.javaScriptEnabled = true
            holder.webView.webViewClient = WebViewClient()
            return holder
        }

        /** Sizes the page and loads it, unless the holder shows that address already. */
        @JvmStatic
        fun onBindViewHolder(holder: HomeWebHolder, info: HomeWebViewInfo) {
            holder.webView.layoutParams.height = ConvertUtils.dp2px(info.height.toFloat())
            if (info.url.isNotEmpty() && info.url != holder.loadedUrl) {
                holder.loadedUrl = info.url
                holder.webView.loadUrl(info.url)
            }
        }
    }
}
