/*
 * A bottom popup for choosing between two pay types. The two checkboxes act as a radio pair:
 * submit reports 1 for cb_alipay or 2 for cb_wx_pay to the OnSelectListener, and close reports a
 * cancel. While the popup shows, the host activity's window alpha is dimmed to 0.5 and dismiss
 * restores it to 1, so the context must be an Activity. The show methods toggle: calling one while
 * the popup is already showing dismisses it instead.
 */
package com.garrizo.component_lvc_person.ui.view;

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
import com.garrizo.component_lvc_person.R;

public class SelectPayMethodWindow extends PopupWindow implements View.OnClickListener {
    ImageView ivClose;
    CheckBox cbAliPay, cbWxPay;
    TextView tvSubmit;
    private Context mContext;
    private OnSelectListener onSelectListener;
    /**
     * Defaults to 1 to match cb_alipay being checked in initView. It only changes when a box
     * becomes checked, so unchecking a box leaves the last value.
     */
    private int payType = 1;//1 支付宝；2 微信

    public SelectPayMethodWindow(Context context) {
        super();
        this.mContext = context;
        View mMenuView = LayoutInflater.from(context).inflate(R.layout.layout_select_pay_window, null);
        setContentView(mMenuView);
        ivClose = mMenuView.findViewById(R.id.iv_close);
        cbAliPay = mMenuView.findViewById(R.id.cb_alipay);
        cbWxPay = mMenuView.findViewById(R.id.cb_wx_pay);
        tvSubmit = mMenuView.findViewById(R.id.tv_submit);
        ivClose.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        cbAliPay.setOnCheckedChangeListener(onCheckedChangeListener);
        cbWxPay.setOnCheckedChangeListener(onCheckedChangeListener);
        //设置window的宽高
        int width = ScreenUtils.getScreenWidth(mContext);
        setWidth(width);
        setHeight(width);
        // Outside touch, focus and a non-null background together let taps outside the window and
        // the back key close it; older platform versions need the background for outside-touch
        // dismissal.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // Checking cb_alipay here fires the listener, which sets payType to 1 and unchecks
        // cb_wx_pay.
        initView();
    }

    private void initView() {
        cbAliPay.setChecked(true);
        cbWxPay.setChecked(false);
    }

    public void showPopupWindow(View parent) {
        // If the popup is already showing, this call hides it instead, so one button can open and
        // close it.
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
        // The alpha is restored before super.dismiss, so the activity is undimmed on both the
        // close and submit paths.
        backgroundAlpha(1f);

        super.dismiss();
    }

    private void backgroundAlpha(float f) {
        // A context that is not an Activity throws ClassCastException here, on the first show or
        // dismiss.
        Activity mContext = (Activity) this.mContext;
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = f;
        mContext.getWindow().setAttributes(lp);
    }



    CompoundButton.OnCheckedChangeListener onCheckedChangeListener =new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking the other box fires this listener again with isChecked false, which is
            // ignored. For example, tapping cb_wx_pay sets payType to 2, unchecks cb_alipay, and
            // that second callback changes nothing.
            if (isChecked) {
                if (buttonView.getId() == R.id.cb_alipay) {
                    payType = 1;
                    cbWxPay.setChecked(false);
                } else if (buttonView.getId() == R.id.cb_wx_pay) {
                    payType = 2;
                    cbAliPay.setChecked(false);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            if (onSelectListener != null) {
                // The listener is told about the cancel before the window closes.
                onSelectListener.onCancelPay();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_submit) {
            // With no listener set, submit does nothing and the window stays open.
            if (onSelectListener != null) {
                // Both boxes can end up unchecked if the user taps the checked one again; then a
                // toast is shown and the window stays open.
                if (!cbAliPay.isChecked() && !cbWxPay.isChecked()) {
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

    /**
     * onSelect receives 1 or 2 as described for payType; onCancelPay is called only from the close
     * icon.
     */
    public interface OnSelectListener {
        public void onSelect(int type);

        public void onCancelPay();
    }

}
