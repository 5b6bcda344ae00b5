/*
 * Shows the cart as a web page on BaseH5Activity: initViews titles the toolbar and applies the
 * shared WebView settings, and getData loads the fixed cart page into mWebView.
 */
package com.vallevel.platform.module.main.shoppingcart;

import android.app.Activity;
import android.content.Intent;

import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseH5Activity;
import com.vallevel.platform.widgets.WebViewHelper;

/**
 * The cart as the mall's web page, for app versions whose native cart the server turned off.
 */
public class CartH5Activity extends BaseH5Activity {

    private static final String CART_URL = "https://m.mall.example/user/cart.html";

    /**
     * Starts this screen with no extras, so every launch opens the same page.
     */
    public static void lunch(Activity context) {
        context.startActivity(new Intent(context, CartH5Activity.class));
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "采购单");
        WebViewHelper.INSTANCE.initWebViewSetting(mWebView);
    }

    @Override
    protected void getData() {
        mWebView.loadUrl(CART_URL);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_cart_h5;
    }
}
