/*
 * Shows the return/exchange order list in a WebView. Its script bridge lets the page open a
 * return's detail screen or start a new return application.
 */
package com.vallevel.platform.module.main.my.orderafter;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseH5Activity;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.widgets.WebViewHelper;

public class ReturnOrderList extends BaseH5Activity {
    private static final String ReturnOrderApi = "/user/order/returnorderlist.html";
    private String url = "https://m.mall.example" + ReturnOrderApi;

    public static void lunch(Context context) {
        context.startActivity(new Intent(context, ReturnOrderList.class));
    }


    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "调换货单列表");
        WebViewHelper.initWebViewSetting(mWebView);
        // The bridge is built with this activity so the Activity cast in
        // ReturnOrderDetailH5Activity.lunch succeeds.
        mWebView.addJavascriptInterface(new ReturnOrderListInterface(this), "AndroidAPI");
    }

    @Override
    protected void getData() {
        mWebView.loadUrl(ParamsUtil.getH5ParamsUrl(url));
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_base_h5;
    }


    private class ReturnOrderListInterface {
        private Context mContext;

        private ReturnOrderListInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void returnOrderDetail(String return_number) {
            ReturnOrderDetailH5Activity.lunch(mContext,return_number);
        }

        @JavascriptInterface
        public void returnOrderApply() {
           ReturntypeH5Activity.lunch(mContext);
        }
    }
}
