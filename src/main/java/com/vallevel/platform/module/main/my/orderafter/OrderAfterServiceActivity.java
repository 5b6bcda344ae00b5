/*
 * Shows the after-sales service choice page in a WebView and lets the page open native screens.
 * The script bridge, registered as "AndroidAPI", opens the refund-only list or the return/exchange
 * list when the page calls it.
 */
package com.vallevel.platform.module.main.my.orderafter;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseH5Activity;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.widgets.WebViewHelper;

public class OrderAfterServiceActivity extends BaseH5Activity {
    private static final String AfterServiceUrl = "/user/order/afterservice.html";
    private String url = "https://m.mall.example" +AfterServiceUrl;

    /**
     * Starts the activity with a plain startActivity, so any Context works here.
     */
    public static void lunch(Context context){
        context.startActivity(new Intent(context,OrderAfterServiceActivity.class));
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar,true,"选择服务类型");
        WebViewHelper.initWebViewSetting(mWebView);
        // A page calls window.AndroidAPI.refundOrderList() or window.AndroidAPI.returnOrderList()
        // to reach the native screens.
        mWebView.addJavascriptInterface(new OrderAfterInterface(this),"AndroidAPI");
    }

    @Override
    protected void getData() {
        mWebView.loadUrl(ParamsUtil.getH5ParamsUrl(url));
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_base_h5;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // Returns null, since this screen's content comes from the WebView and not from a
        // presenter.
        return null;
    }

    /**
     * Holds this activity as the context that the launched screens start from.
     */
    private class OrderAfterInterface{
        private Context mContext;
        private OrderAfterInterface(Context context){
            this.mContext = context;
        }

        @JavascriptInterface
        public void refundOrderList(){
            RefundH5Activity.lunch(mContext);
        }

        @JavascriptInterface
        public void returnOrderList(){
            ReturnOrderList.lunch(mContext);
        }
    }
}
