/*
 * Shows the detail page of one return/exchange order in a WebView and supports file uploads from
 * that page. The return number arrives as an extra, and getData adds it to the URL as the
 * return_number parameter. Every activity result is forwarded to the WebViewFileUpload helper. The
 * script bridge parses a JSON argument and opens the edit screen for that return.
 */
package com.vallevel.platform.module.main.my.orderafter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.apkfuns.logutils.LogUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseH5Activity;
import com.vallevel.platform.module.main.h5.WebViewFileUpload;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.PlatH5AndroidJs;
import com.vallevel.platform.widgets.WebViewHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnOrderDetailH5Activity extends BaseH5Activity {
    /**
     * The helper is created in initViews, and onActivityResult depends on it existing.
     */
    private WebViewFileUpload mWebViewFileUpload;
    private static final String ReturnOrderDetailApi = "/user/Order/returnDetail";
    private String url = "https://m.mall.example" + ReturnOrderDetailApi;
    private String return_number = "";

    public static void lunch(Context context, String return_number) {
        Intent intent = new Intent(context, ReturnOrderDetailH5Activity.class);
        intent.putExtra("return_number", return_number);
        ((Activity) context).startActivityForResult(intent, 0);
    }

    @Override
    protected void initViews() {
        // The helper must exist before initWebFileChromeClient is called on it.
        mWebViewFileUpload = new WebViewFileUpload(this);
        initToolBar(toolbar, true, "调换货单详情");
        WebViewHelper.initWebViewSetting(mWebView);
        mWebViewFileUpload.initWebFileChromeClient(mWebView);
        mWebView.addJavascriptInterface(new ReturnOrderDetailInterface(this, mWebView), "AndroidAPI");

        return_number = getIntent().getStringExtra("return_number");

        // Both shouldOverrideUrlLoading variants are overridden so that links of the page's own
        // host load in this WebView (another site opens outside the app) on older and newer API
        // levels alike.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtils.d(request);
                return WebViewHelper.followLink(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return WebViewHelper.followLink(view, url);
            }
        });
    }


    @Override
    protected void getData() {
        // For return number "R9", the URL becomes the base path followed by "?return_number=R9"
        // before getH5ParamsUrl processes it.
        url = url + "?return_number=";
        url = url + return_number;
        mWebView.loadUrl(ParamsUtil.getH5ParamsUrl(url));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded whatever their request code, and the helper decides what to do
        // with them.
        mWebViewFileUpload.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_base_h5;
    }

    private class ReturnOrderDetailInterface extends PlatH5AndroidJs {
        private ReturnOrderDetailInterface(Context context, WebView webView) {
            super(context, webView);
        }

        @JavascriptInterface
        public void returnOrderEdit(String params) {
            try {
                JSONObject json = new JSONObject(params);
                String return_number = "";
                if (!json.isNull("return_number")) {
                    return_number = json.getString("return_number");
                }
                String type = "";
                if (!json.isNull("return_type")) {
                    type = json.getString("return_type");
                }
                ReturnOrderEditH5Activity.lunch(getContext(),return_number,type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
