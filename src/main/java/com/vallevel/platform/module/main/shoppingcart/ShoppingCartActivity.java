/*
 * Opens the shopping cart screen. The static launch helpers put a tab position and an optional
 * JSON parameter string into the intent extras, and initViews reads them back. getData asks the
 * presenter for version info, and the reply in loadUpdateInfo decides the content: with a function
 * state of 2 the activity opens CartH5Activity and finishes, otherwise it places a
 * ShoppingCartFragment with a back button, the saved parameters and the position. The floating
 * live window is checked on resume and closed on stop.
 */
package com.vallevel.platform.module.main.shoppingcart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.AppUtils;
import com.vallevel.components.R;
import com.vallevel.live.PlayerManager;
import com.vallevel.platform.bean.login.UpdateBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.shoppingcart.contract.CartActivityContract;
import com.vallevel.platform.module.main.shoppingcart.presenter.CartActivityPresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;

public class ShoppingCartActivity extends BaseActivity<CartActivityContract.Presenter> implements CartActivityContract.View {

    /**
     * Extra key for the JSON parameter string; it has the same text as the fragment's
     * CART_JSON_PARAMS key, but the two are used in separate bundles.
     */
    private static final String SHOP_CART_JSON_PARAMS = "cart_json_params";

    /**
     * These defaults match what initViews sets when the intent has no extras.
     */
    private int currentPosition = 0;
    private String jsonParamsStr = "";

    /**
     * The "position" key must match the key read in initViews; this overload sends no JSON
     * parameters, so initViews falls back to "".
     */
    public static void lunch(Activity context, int defaultPosition) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", defaultPosition);
        Intent intent = new Intent(context, ShoppingCartActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void lunch(Context context, int defaultPosition) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", defaultPosition);
        Intent intent = new Intent(context, ShoppingCartActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 带参数的跳转
     *
     * @param context       上下文
     * @param defaultPosition 跳转至购物车页面的Viewpager索引
     * @param jsonParamsStr 参数集(以JSON形式组装)
     */
    public static void lunchParams(Context context, int defaultPosition, String jsonParamsStr) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", defaultPosition);
        bundle.putString(SHOP_CART_JSON_PARAMS, jsonParamsStr);
        Intent intent = new Intent(context, ShoppingCartActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens at position 0, which the fragment turns into the normal (not booking) cart.
     */
    public static void lunch(Activity context) {
        lunch(context, 0);
    }

    @Override
    protected CartActivityContract.Presenter createPresenter() {
        return new CartActivityPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras both fields fall back to defaults, so the fragment is never created with
        // a null parameter string.
        if ((bundle != null)) {
            currentPosition = bundle.getInt("position", 0);
            // Launches through the lunch overloads leave this key out, so the "" default applies
            // to them.
            jsonParamsStr = bundle.getString(SHOP_CART_JSON_PARAMS, "");
        } else {
            jsonParamsStr = "";
            currentPosition = 0;
        }
        StatusBarUtil.darkMode(this, false);
    }

    @Override
    protected void getData() {
        // The fragment is not added until the reply reaches loadUpdateInfo, so the frame stays
        // empty while this request is pending.
        mPresenter.checkVersion(String.valueOf(AppUtils.getAppVersionCode()), "android");

    }

    @Override
    public void loadUpdateInfo(UpdateBean updateBean) {
        // A function state of 2 sends the user to CartH5Activity; finish removes this activity so
        // Back does not come back to an empty screen.
        if (updateBean.getFunction_state() == 2) {
            CartH5Activity.lunch(this);
            finish();
        } else {
            ShoppingCartFragment fragment = ShoppingCartFragment.newInstance(true, jsonParamsStr, currentPosition);
            // The frame id comes from the components module's R, which this file imports, while
            // the layout below comes from the platform module's R.
            loadRootFragment(R.id.frame, fragment);
        }
    }

    @Override
    protected int attachLayoutRes() {
        return com.vallevel.platform.R.layout.activity_shopping_cart;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onStop, so the floating live window appears only while this screen is in the
        // foreground.
        PlayerManager.Companion.getInstance().checkAndShowFloatingLiveWindow(this);
    }
    @Override
    protected void onStop() {
        PlayerManager.Companion.getInstance().closeFloatingWindow();
        super.onStop();
    }

}
