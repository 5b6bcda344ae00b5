package com.vallevel.platform.module.main.my.orderafter;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseH5Activity;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.widgets.WebViewHelper;

/**
 * Page where the user picks the kind of return to apply for (opened from the return order list's
 * "apply" button). Once chosen, the page moves on to the return application through the
 * "AndroidAPI" bridge.
 */
public class ReturntypeH5Activity extends BaseH5Activity {
    private static final String ReturnTypeUrl = "/user/order/returntype.html";
    private String url = "https://m.mall.example" + ReturnTypeUrl;

    public static void lunch(Context context) {
        context.startActivity(new Intent(context, ReturntypeH5Activity.class));
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "选择退货类型");
        WebViewHelper.initWebViewSetting(mWebView);
        mWebView.addJavascriptInterface(new ReturnTypeInterface(this), "AndroidAPI");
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
        return null;
    }

    /**
     * Methods marked JavascriptInterface are called on a WebView background thread, not on the UI
     * thread.
     */
    private class ReturnTypeInterface {
        private final Context mContext;

        private ReturnTypeInterface(Context context) {
            this.mContext = context;
        }

        /** A new application (no number yet) of the chosen kind. */
        @JavascriptInterface
        public void returnOrderEdit(String return_type) {
            ReturnOrderEditH5Activity.lunch(mContext, "", return_type);
        }
    }
}
