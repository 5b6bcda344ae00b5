/*
 * Shows the return/exchange application page in a WebView, optionally for an existing return
 * number and type passed as extras. getData adds only the values that are non-empty to the query
 * string. The toolbar takes the title of each loaded page, and a plain PlatH5AndroidJs is exposed
 * to scripts as "AndroidAPI".
 */
package com.vallevel.platform.module.main.my.orderafter;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseH5Activity;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.PlatH5AndroidJs;
import com.vallevel.platform.widgets.WebViewHelper;

public class ReturnOrderEditH5Activity extends BaseH5Activity {
    private static final String RetunrEditApi = "/user/order/returnapply.html";
    private String base_url = "https://m.mall.example" + RetunrEditApi;
    private String return_number;
    private String return_type;

    /**
     * The type is stored under the extra key "type", and initViews reads it back under that same
     * key.
     */
    public static void lunch(Context context, String return_number, String return_type) {
        Intent intent = new Intent(context, ReturnOrderEditH5Activity.class);
        intent.putExtra("return_number", return_number);
        intent.putExtra("type", return_type);

        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        return_number = getIntent().getStringExtra("return_number");
        return_type = getIntent().getStringExtra("type");

        // The blank title is replaced from the page in onPageFinished.
        initToolBar(toolbar, true, "");

        WebViewHelper.initWebViewSetting(mWebView);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // Pages with an empty title keep the previous toolbar text.
                if (!StringUtils.isEmpty(title)) {
                    setToolbarTitle(view.getTitle());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return WebViewHelper.followLink(view, request.getUrl().toString());
            }
        });

        mWebView.addJavascriptInterface(new PlatH5AndroidJs(this, mWebView), "AndroidAPI");

    }

    @Override
    protected void getData() {
        // With number "R9" and type "2", the string is the base URL followed by
        // "?&return_number=R9&return_type=2". With both values empty, it is the base URL followed
        // by "?".
        StringBuilder sb = new StringBuilder();
        sb.append(base_url);


        sb.append("?");
        // Null or empty values are skipped, so the page receives no parameter for them.
        if (!StringUtils.isEmpty(return_number)) {
            sb.append("&");
            sb.append("return_number");
            sb.append("=");
            sb.append(return_number);
        }

        if (!StringUtils.isEmpty(return_type)) {
            sb.append("&");
            sb.append("return_type");
            sb.append("=");
            sb.append(return_type);
        }

        mWebView.loadUrl(ParamsUtil.getH5ParamsUrl(sb.toString()));
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_base_h5;
    }
}
