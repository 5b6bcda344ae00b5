/*
 * Shows the refund application page for one order, whose number arrives as the "order_number"
 * extra. The toolbar starts blank and takes the page's title once each page finishes loading. The
 * script bridge extends PlatH5AndroidJs with two calls: one opens the detail of a created refund,
 * and one opens the refund list.
 */
package com.vallevel.platform.module.main.my.orderafter;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseH5Activity;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.PlatH5AndroidJs;
import com.vallevel.platform.widgets.WebViewHelper;

public class OrderRefundApplyH5Activity extends BaseH5Activity {
    private static final String RefundApplyApi = "/user/Order/refundApply";
    private String url = "https://m.mall.example" + RefundApplyApi;
    private String order_number;

    public static void lunch(Context context, String order_number) {
        Intent intent = new Intent(context, OrderRefundApplyH5Activity.class);
        intent.putExtra("order_number", order_number);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // The number is read in initViews and stored so that getData can later add it to the URL.
        order_number = getIntent().getStringExtra("order_number");

        // The title is left blank here because onPageFinished fills it from the loaded page.
        initToolBar(toolbar, true, "");

        WebViewHelper.initWebViewSetting(mWebView);
        // Links of the page's own host load in this WebView; another site opens outside the app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // An empty page title keeps whatever title the toolbar already shows.
                if (!StringUtils.isEmpty(title)) {
                    setToolbarTitle(title);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return WebViewHelper.followLink(view, request.getUrl().toString());
            }
        });

        // The bridge is given both this activity and the WebView, as the PlatH5AndroidJs
        // constructor requires.
        mWebView.addJavascriptInterface(new OrderRefundApplyInterface(this, mWebView), "AndroidAPI");
    }

    @Override
    protected void getData() {
        // The order number is appended after the URL that getH5ParamsUrl returns. For order "A1"
        // the result is that URL followed by "&order_number=A1".
        String url_1 = ParamsUtil.getH5ParamsUrl(this.url) + "&order_number=";
        url_1 = url_1 + order_number;
        LogUtils.d(url_1);
        mWebView.loadUrl(url_1);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_base_h5;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    private class OrderRefundApplyInterface extends PlatH5AndroidJs {
        private OrderRefundApplyInterface(Context context, WebView webView) {
            super(context, webView);
        }

        @JavascriptInterface
        public void refundOrderDetail(String return_number) {
            OrderRefundDetailH5Activity.lunch(getContext(), return_number);
        }

        @JavascriptInterface
        public void orderList() {
            RefundH5Activity.lunch(getContext());
        }

    }
}
