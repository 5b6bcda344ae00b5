/*
 * Shows a bottom-anchored dialog that breaks down up to two discount amounts passed in as strings.
 * newInstance stores both strings in the argument bundle. initViews reads them back: each
 * non-empty one is formatted into its row and that row is shown, otherwise the row is hidden.
 * onStart resizes and animates the window once the base class has started it, and the close icon
 * dismisses the dialog.
 */
package com.vallevel.platform.widgets.dialog.cart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseDialogFragment;
import com.vallevel.platform.widgets.IconView;

/**
 * @Description: 优惠金额明细弹窗
 */
public class OfferDetailsDialog extends BaseDialogFragment {

    @BindView(R.id.icv_dialog_close)
    IconView icvDialogClose;
    @BindView(R.id.tv_vip_remission_price)
    TextView tvVipRemissionPrice;
    @BindView(R.id.tv_full_reduction_price)
    TextView tvFullReductionPrice;
    @BindView(R.id.rl_vip_remission)
    RelativeLayout rlVipRemission;
    @BindView(R.id.rl_full_reduction)
    RelativeLayout rlFullReduction;

    /**
     * Stores both amounts in the fragment arguments under the exact keys initViews reads, so they
     * are available again when the fragment is rebuilt from its arguments.
     */
    public static OfferDetailsDialog newInstance(String discountMoney, String moneyOff) {
        Bundle bundle = new Bundle();
        bundle.putString("discountMoney", discountMoney);
        bundle.putString("moneyOff", moneyOff);
        OfferDetailsDialog fragment = new OfferDetailsDialog();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returns early when the dialog has no window, leaving its default size and animation.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        //屏幕显示在底部
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is 45% of the full screen height, truncated to an int; on a 2000-pixel-tall
        // screen this gives 900 pixels.
        params.height = (int) (ScreenUtils.getScreenHeight() * 0.45);
        //设置进场退场动画
        window.setWindowAnimations(R.style.AnimBottom);
        // The edited params, gravity, width and height, are applied to the window by this call.
        window.setAttributes(params);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_offer_detalis;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // No presenter is created for this dialog, and nothing in this class uses one.
        return null;
    }

    @Override
    protected void initViews() {
        String discountMoney = getArguments().getString("discountMoney");
        String moneyOff = getArguments().getString("moneyOff");
        // TextUtils.isEmpty treats null and "" alike, so either hides the row; for example
        // discountMoney "12.50" with moneyOff "" shows only the first row.
        if (!TextUtils.isEmpty(discountMoney)) {
            // Both rows use the same vipcard_balance_detail format string, with the amount passed
            // as its format argument.
            tvVipRemissionPrice.setText(getResources().getString(R.string.vipcard_balance_detail, discountMoney));
            rlVipRemission.setVisibility(View.VISIBLE);
        }else {
            rlVipRemission.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(moneyOff)) {
            tvFullReductionPrice.setText(getResources().getString(R.string.vipcard_balance_detail, moneyOff));
            rlFullReduction.setVisibility(View.VISIBLE);
        }else {
            rlFullReduction.setVisibility(View.GONE);
        }

    }

    @Override
    protected void getData() {

    }


    @Override
    protected void refreshView(Bundle savedInstanceState) {

    }

    /**
     * Bound to the close icon; it dismisses through the Dialog object returned by getDialog.
     */
    @OnClick(R.id.icv_dialog_close)
    public void onViewClicked() {
        getDialog().dismiss();
    }
}
