package com.dorletec.payment.unionpay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * The UnionPay cashier page of one payment: the gateway's page opens in a web view; closing the
 * screen makes the payment client ask the server whether the payment went through.
 */
class UnionPayH5Activity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        val url = intent.getStringExtra(KEY_URL)
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        title = "银联支付"
        webView.loadUrl(url)
    }

    companion object {
        private const val KEY_URL = "com.dorletec.payment.unionpay.url"
        private const val KEY_PAY_ID = "com.dorletec.payment.unionpay.pay_id"

        fun lunch(context: Context, url: String, payId: String) {
            val intent = Intent(context, UnionPayH5Activity::class.java)
            intent.putExtra(KEY_URL, url)
            intent.putExtra(KEY_PAY_ID, payId)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
