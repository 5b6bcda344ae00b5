/*
 * Shows the detail page of one refund, identified by the "return_number" extra, in a WebView. The
 * number is read in initViews and appended to the URL in getData.
 */
package com.vallevel.platform.module.main.my.orderafter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseH5Activity;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.widgets.WebViewHelper;

public class OrderRefundDetailH5Activity extends BaseH5Activity {
    private static final String OrderRefundApi = "/user/order/refundDetail.html";
    private String url = "https://m.mall.example" + OrderRefundApi;
    /**
     * Defaults to an empty string until initViews reads the extra.
     */
    private String return_number = "";

    /**
     * The context is cast to Activity so the screen can be started for a result with request code
     * 0. A caller must therefore pass an Activity, as RefundH5Activity does with its bridge.
     */
    public static void lunch(Context context, String return_number) {
        Intent intent = new Intent(context, OrderRefundDetailH5Activity.class);
        intent.putExtra("return_number", return_number);
        ((Activity) context).startActivityForResult(intent, 0);
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "退款订单详情");
        WebViewHelper.initWebViewSetting(mWebView);

        return_number = getIntent().getStringExtra("return_number");
    }

    /**
     * For return number "R1", the result is the getH5ParamsUrl result followed by
     * "&return_number=R1".
     */
    private String getDetailUrl(String return_number) {
        String url = ParamsUtil.getH5ParamsUrl(this.url);
        return url + "&return_number=" + return_number;
    }

    @Override
    protected void getData() {
        mWebView.loadUrl(getDetailUrl(return_number));
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_base_h5;
    }

}
