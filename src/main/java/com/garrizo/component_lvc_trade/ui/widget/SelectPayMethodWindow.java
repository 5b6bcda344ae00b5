/*
 * A bottom popup for choosing a payment method. Its three check boxes act as a single choice
 * stored in payType, and the window shows the available wallet balance. The constructor wires the
 * views, sizes the window as a square of screen width, and runs initView. initView checks the
 * Alipay box and starts the balance request that fills tv_banlance. Submit requires a checked box,
 * then passes payType to OnSelectListener and dismisses. Close reports onCancelPay and dismisses.
 * Dimming works as in the order-service window, and the context must be an Activity.
 */
package com.garrizo.component_lvc_trade.ui.widget;

import android.annotation.SuppressLint;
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
import com.garrizo.component_lvc_trade.R;
import com.garrizo.component_lvc_trade.bean.WithdrawalBalanceBean;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

public class SelectPayMethodWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    ImageView ivClose;
    CheckBox cbAliPay;
    CheckBox cbWxPay;
    CheckBox cbBalancePay;
    TextView tvSubmit;
    TextView tv_banlance;

    private OnSelectListener onSelectListener;

    /**
     * The default of 1 matches initView, which checks cbAliPay first.
     */
    private int payType = 1;//1支付宝，2微信，3余额

    /**
     * An uncheck event is ignored, so payType keeps the last checked method even if the user
     * clears every box. The submit check below covers that case.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                if (compoundButton.getId() == R.id.cb_alipay) {
                    payType = 1;
                    // Unchecking the other boxes re-enters this listener with b false. That call
                    // does nothing, so there is no recursion.
                    cbWxPay.setChecked(false);
                    cbBalancePay.setChecked(false);
                } else if (compoundButton.getId() == R.id.cb_wx_pay) {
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


    @SuppressLint("WrongViewCast")
    public SelectPayMethodWindow(Context context) {
        mContext = context;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_select_pay_method_window, null);
        setContentView(contentView);
        ivClose = contentView.findViewById(R.id.iv_close);
        cbAliPay = contentView.findViewById(R.id.cb_alipay);
        cbWxPay = contentView.findViewById(R.id.cb_wx_pay);
        cbBalancePay = contentView.findViewById(R.id.cb_balance_pay);
        tvSubmit = contentView.findViewById(R.id.tv_submit);
        tv_banlance = contentView.findViewById(R.id.tv_banlance);
        ivClose.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        cbAliPay.setOnCheckedChangeListener(onCheckedChangeListener);
        cbWxPay.setOnCheckedChangeListener(onCheckedChangeListener);
        cbBalancePay.setOnCheckedChangeListener(onCheckedChangeListener);

        int width = ScreenUtils.getScreenWidth(mContext);
        setWidth(width);
        setHeight(width);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        // This call fires the listener, which sets payType to 1 and unchecks the other two boxes.
        cbAliPay.setChecked(true);
        cbWxPay.setChecked(false);
        cbBalancePay.setChecked(false);

        // The balance is requested only from here, so it is fetched once per window instance, at
        // construction.
        queryBalance();
    }


    /**
     * 获取可用余额
     */
    private void queryBalance() {
        // The request is sent with no parameters.
        HashMap<String, String> param = new HashMap<>();

        OkHttpUtils.post().url("https://api.shop.example:443/br/site/wallet/select")
                .params(param)
                .build().execute(new HttpArrayCallback<WithdrawalBalanceBean>(mContext, false) {
            @Override
            protected void onSuccess(WithdrawalBalanceBean response) {
                // For example, a balance of 25.5 is shown as "（可用余额：¥25.5）". The label is set only
                // on success.
                tv_banlance.setText("（可用余额：¥" + response.getResult().getBalance() + "）");
            }

            // On failure the label keeps the layout's default text and no message is shown.
            @Override
            protected void onFail(int code, String msg) {

            }
        });
    }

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
            // 以下拉方式显示popupwindow
            backgroundAlpha(0.5f);
            super.showAsDropDown(anchor);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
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

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            if (onSelectListener != null){
                // Unlike the order-service window, closing here tells the listener the payment was
                // cancelled before the window dismisses.
                onSelectListener.onCancelPay();
            }
            dismiss();
        } else if (view.getId() == R.id.tv_submit) {
            // With no listener set, submit does nothing and the window stays open.
            if (onSelectListener != null) {
                // The empty branch lets execution fall through to onSelect when any box is
                // checked. If none is checked, a toast appears and the window stays open.
                if (cbAliPay.isChecked() ||
                        cbWxPay.isChecked() ||
                        cbBalancePay.isChecked()) {

                } else {
                    ToastUtil.showToast("请选择支付类型");
                    return;
                }
                // payType holds the last box the user checked: 1, 2 or 3.
                onSelectListener.onSelect(payType);
                dismiss();
            }
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(int payType);
        void onCancelPay();
    }
}
