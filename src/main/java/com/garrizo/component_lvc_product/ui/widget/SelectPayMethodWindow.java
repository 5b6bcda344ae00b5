/*
 * Lets the user choose one of three payment method codes in a bottom popup and passes the chosen
 * code to an OnSelectListener, while showing a wallet balance fetched over HTTP. The constructor
 * inflates and wires the views, sizes the window, then runs initView to preselect code 1 and start
 * the balance request. onCheckedChangeListener keeps payType in step with the last box checked,
 * and onClick reads it on submit. Showing dims the host Activity window and dismiss() restores it.
 */
package com.garrizo.component_lvc_product.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentetro.common.utils.ScreenUtils;
import com.zentetro.common.utils.ToastUtil;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.bean.WithdrawalBalanceBean;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;

/**
 * 选择支付方式弹窗
 */
public class SelectPayMethodWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    ImageView ivClose;
    CheckBox cbAliPay;
    CheckBox cbWxPay;
    CheckBox cbBalancePay;
    TextView tvSubmit;
    TextView tv_banlance;
    private int payType = 1;//1，支付宝支付，2微信，3我们的余额
    private OnSelectListener onSelectListener;

    public SelectPayMethodWindow(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_select_pay_method_window2, null);
        this.setContentView(view);

        ivClose = view.findViewById(R.id.iv_close);
        cbAliPay = view.findViewById(R.id.cb_alipay);
        cbWxPay = view.findViewById(R.id.cb_wx_pay);
        cbBalancePay = view.findViewById(R.id.cb_balance_pay);
        tvSubmit = view.findViewById(R.id.tv_submit);
        tv_banlance = view.findViewById(R.id.tv_banlance);

        ivClose.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        // Listeners are attached before initView runs, so its setChecked(true) on cbAliPay already
        // passes through onCheckedChangeListener.
        cbAliPay.setOnCheckedChangeListener(onCheckedChangeListener);
        cbWxPay.setOnCheckedChangeListener(onCheckedChangeListener);
        cbBalancePay.setOnCheckedChangeListener(onCheckedChangeListener);

        // The window is square and as wide as the screen: on a 1080-pixel-wide screen both sides
        // are 1080.
        int width = ScreenUtils.getScreenWidth(mContext);
        this.setWidth(width);
        this.setHeight(width);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());

        initView();
    }

    private void initView() {
        cbAliPay.setChecked(true);
        cbWxPay.setChecked(false);
        cbBalancePay.setChecked(false);
        queryBalance();
    }

    /**
     * 查询余额
     */
    private void queryBalance() {
        // The request sends an empty form; onFail is empty, so after an error tv_banlance keeps
        // the layout's own text.
        HashMap<String, String> params = new HashMap<>();
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://api.shop.example:443/br/site/wallet/select");
        postFormBuilder.params(params).build().execute(new HttpArrayCallback<WithdrawalBalanceBean>(mContext, false) {
            @Override
            protected void onSuccess(WithdrawalBalanceBean bean) {
                tv_banlance.setText("（可用余额：¥" + bean.getResult().getBalance() + "）");
            }

            @Override
            protected void onFail(int errorCode, String msg) {
            }
        });
    }


    /**
     * Makes the three boxes mutually exclusive: checking one clears the other two, and those
     * clearing calls re-enter this listener with isChecked false, which does nothing. Unchecking a
     * box by hand also does nothing, so all boxes can end up clear while payType keeps its last
     * value.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (buttonView.getId() == R.id.cb_alipay) {
                    payType = 1;
                    cbWxPay.setChecked(false);
                    cbBalancePay.setChecked(false);
                } else if (buttonView.getId() == R.id.cb_wx_pay) {
                    payType = 2;
                    cbAliPay.setChecked(false);
                    cbBalancePay.setChecked(false);
                } else {
                    payType = 3;
                    cbWxPay.setChecked(false);
                    cbAliPay.setChecked(false);
                }
            }
        }
    };

    /**
     * Toggles: the first call dims the host window and shows the popup at its bottom, and a call
     * while showing dismisses it.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            backgroundAlpha(0.5f);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (!this.isShowing()) {
            backgroundAlpha(0.5f);
            super.showAsDropDown(anchor);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (!this.isShowing()) {
            backgroundAlpha(0.5f);
            super.showAsDropDown(anchor, xoff, yoff);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        backgroundAlpha(1f);
        super.dismiss();
    }

    /**
     * mContext must be an Activity, or the cast throws ClassCastException; alpha 0.5 dims the
     * whole host window behind the popup and 1 restores it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Close reports a cancel to the listener, if one is set, and always dismisses.
        if (v.getId() == R.id.iv_close) {
            if (onSelectListener != null) {
                onSelectListener.onCancelPay();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_submit) {
            // With no listener, submit does nothing and the window stays open. Because a box can
            // be unchecked by hand, payType alone can't show whether a choice exists, so all three
            // boxes are checked before the code is reported.
            if (onSelectListener != null) {
                if (!cbAliPay.isChecked() && !cbWxPay.isChecked() && !cbBalancePay.isChecked()) {
                    ToastUtil.showToast("请选择支付类型");
                    return;
                }
                onSelectListener.onSelect(payType);
                dismiss();
            }
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        //1，支付宝支付，2微信，3我们的余额
        void onSelect(int payType);

        void onCancelPay();
    }

}
