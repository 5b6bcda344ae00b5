/*
 * Lets the user pick one of three numbered delivery methods in a popup and hands the chosen code
 * to a listener on submit. sendType holds the current choice: the constructor seeds it, initView
 * and the row-click branches mark the matching row checked and the others unchecked, and tvSubmit
 * reports it. A constructor flag can hide the third row. Showing dims the host Activity and
 * dismiss undims it, so the context must be an Activity.
 */
package com.garrizo.component_lvc_trade.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentetro.common.utils.ScreenUtils;
import com.garrizo.component_lvc_trade.R;

public class SelectSendMethodWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    /**
     * The constructor always overwrites this initializer, so the default value never reaches the
     * listener.
     */
    private int sendType = 2;//1 自提 2 在线运单 3 一单多件
    ImageView ivClose;
    TextView tvSelectSelfGet;
    TextView tvSelectOnlineSend;
    TextView tvSelectMulti;
    TextView tvSubmit;
    private OnSelectListener onSelectListener;

    /**
     * isShowMulti only controls visibility: a sendType of 3 passed with isShowMulti false still
     * marks the hidden row checked and submits 3 unless the user taps another row.
     */
    public SelectSendMethodWindow(Context context, int sendType, boolean isShowMulti) {
        this.mContext = context;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_select_send_method_window, null);
        setContentView(contentView);
        this.sendType = sendType;

        ivClose = contentView.findViewById(R.id.iv_close);
        tvSelectSelfGet = contentView.findViewById(R.id.tv_select_self_get);
        tvSelectOnlineSend = contentView.findViewById(R.id.tv_select_online_send);
        tvSelectMulti = contentView.findViewById(R.id.tv_select_multi);
        tvSubmit = contentView.findViewById(R.id.tv_submit);

        // GONE rather than INVISIBLE, so the hidden row takes no space in the layout.
        if (isShowMulti){
            tvSelectMulti.setVisibility(View.VISIBLE);
        }else {
            tvSelectMulti.setVisibility(View.GONE);
        }

        ivClose.setOnClickListener(this);
        tvSelectSelfGet.setOnClickListener(this);
        tvSelectOnlineSend.setOnClickListener(this);
        tvSelectMulti.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        setWidth(screenWidth);
        // Height equals width, giving a square window, for example 1080 by 1080 pixels.
        setHeight(screenWidth);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    public interface OnSelectListener {
        void onSelect(int sendType);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Syncs the three end-of-row icons with sendType. Values other than 1, 2 or 3 match no case
     * and leave the icons the layout started with, while submit still reports that value.
     */
    private void initView() {
        switch (sendType){
            case 1:
                // Arguments are start, top, end, bottom; only the end slot gets the icon, and zero
                // means no drawable on that side.
                tvSelectSelfGet.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_checked, 0);
                tvSelectOnlineSend.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_unchecked, 0);
                tvSelectMulti.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_unchecked, 0);
                break;
            case 2:
                tvSelectSelfGet.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_unchecked, 0);
                tvSelectOnlineSend.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_checked, 0);
                tvSelectMulti.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_unchecked, 0);
                break;
            case 3:
                tvSelectSelfGet.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_unchecked, 0);
                tvSelectOnlineSend.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_unchecked, 0);
                tvSelectMulti.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_checked, 0);
                break;
        }
    }

    /**
     * Lets a caller change the choice after construction and repaints the icons immediately, even
     * while the window is hidden.
     */
    public void setSendType(int sendType) {
        this.sendType = sendType;
        initView();
    }

    /**
     * Toggle: dims the Activity and shows the popup at the bottom of the window holding view, or
     * dismisses it if it is already showing.
     */
    public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            backgroundAlpha(0.5f);
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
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

    /**
     * Both drop-down overloads follow the same toggle rule, anchoring the popup below the given
     * view.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (!this.isShowing()) {
            backgroundAlpha(0.5f);
            super.showAsDropDown(anchor, xoff, yoff);
        } else {
            this.dismiss();
        }
    }

    /**
     * Every closing path goes through here, so the Activity's dim is removed before the popup goes
     * away.
     */
    @Override
    public void dismiss() {
        backgroundAlpha(1f);
        super.dismiss();
    }

    /**
     * Casts the context to Activity; any other Context type throws ClassCastException on show or
     * dismiss. An alpha of 0.5 dims the whole Activity window and 1 restores full opacity.
     */
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Row taps only change sendType and the icons without closing, and nothing reaches the
     * listener until tvSubmit; for example, tapping the first row and then submit calls
     * onSelect(1) and closes.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_select_self_get) {
            // Each row branch mirrors the matching case in initView, so the icons and sendType
            // stay in step.
            sendType = 1;
            tvSelectSelfGet.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_checked, 0);
            tvSelectOnlineSend.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_unchecked, 0);
            tvSelectMulti.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_unchecked, 0);
        } else if (v.getId() == R.id.tv_select_online_send) {
            sendType = 2;
            tvSelectSelfGet.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_unchecked, 0);
            tvSelectOnlineSend.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_checked, 0);
            tvSelectMulti.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_unchecked, 0);
        }else if (v.getId() == R.id.tv_select_multi) {
            sendType = 3;
            tvSelectSelfGet.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_unchecked, 0);
            tvSelectOnlineSend.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_unchecked, 0);
            tvSelectMulti.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_checked, 0);
        } else if (v.getId() == R.id.tv_submit) {
            // With no listener registered, submit neither reports nor closes the window.
            if (onSelectListener != null) {
                onSelectListener.onSelect(sendType);
                dismiss();
            }
        }
    }

}
