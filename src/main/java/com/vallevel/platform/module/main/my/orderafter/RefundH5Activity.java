/*
 * Shows the refund-only order list in a WebView. Its bridge method refundOrderDetail opens a
 * refund's detail screen for a result. When a screen returns RESULT_OK, the list page is loaded
 * again so its contents are refreshed.
 */
package com.vallevel.platform.module.main.my.orderafter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.apkfuns.logutils.LogUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseH5Activity;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.widgets.WebViewHelper;

public class RefundH5Activity extends BaseH5Activity {
    /**
     * The path already carries the type=return query.
     */
    private static final String refundApiUrl = "/user/order.html?type=return";
    private String url = "https://m.mall.example" + refundApiUrl;

    public static void lunch(Context context) {
        context.startActivity(new Intent(context, RefundH5Activity.class));
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "仅退款");
        WebViewHelper.initWebViewSetting(mWebView);
        // The bridge is built with this activity so the Activity cast in
        // OrderRefundDetailH5Activity.lunch succeeds.
        mWebView.addJavascriptInterface(new RefundListInterface(this), "AndroidAPI");
    }

    @Override
    protected void getData() {
        mWebView.loadUrl(ParamsUtil.getH5ParamsUrl(url));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads the list; a cancelled or other result leaves the page as it is.
        if (resultCode == Activity.RESULT_OK) {
            getData();
            LogUtils.d("onActivityResult ");
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_base_h5;
    }

    private class RefundListInterface {
        private Context mContext;

        private RefundListInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void refundOrderDetail(String returnNumber) {
            OrderRefundDetailH5Activity.lunch(mContext,returnNumber);
        }
    }
}
