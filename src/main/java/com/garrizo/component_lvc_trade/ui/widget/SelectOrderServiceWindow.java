/*
 * A bottom popup where the user toggles three order services (cbQA, cbDiaopai, cbGoodCard) and
 * confirms them. The constructor inflates the layout and wires the listeners, sizes the window as
 * a square of screen width, and labels the good-card box with expressMoney. A shared check
 * listener mirrors each box into a boolean flag. setSelectedStatus pushes flags back onto the
 * boxes. Submit hands the three flags to OnSelectListener and closes the window. Showing the
 * window dims the host Activity to alpha 0.5, and dismiss restores it to 1.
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
import com.garrizo.component_lvc_trade.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SelectOrderServiceWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    ImageView ivClose;
    CheckBox cbQA;
    CheckBox cbDiaopai;
    CheckBox cbGoodCard;
    TextView tvSubmit;

    private OnSelectListener onSelectListener;

    //是否选中qa
    private boolean isQASelected;
    //是否选中吊牌
    private boolean isDiaoPaiSelected;
    //是否选中好卡
    private boolean isGoodCardSelected;


    /**
     * Any box whose id is neither cb_qa nor cb_diaopai falls into the good-card branch, so only
     * these three boxes should share this listener.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                if (compoundButton.getId() == R.id.cb_qa) {
                    isQASelected =true;
                }else if(compoundButton.getId() == R.id.cb_diaopai){
                    isDiaoPaiSelected =true;
                }else {
                    isGoodCardSelected =true;
                }
            }else {
                if (compoundButton.getId() == R.id.cb_qa) {
                    isQASelected =false;
                }else if(compoundButton.getId() == R.id.cb_diaopai){
                    isDiaoPaiSelected =false;
                }else {
                    isGoodCardSelected =false;
                }
            }
        }
    };


    @SuppressLint("WrongViewCast")
    public SelectOrderServiceWindow(Context context, BigDecimal expressMoney) {
        mContext = context;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_select_order_service_window, null);
        setContentView(contentView);
        ivClose = contentView.findViewById(R.id.iv_close);
        cbQA = contentView.findViewById(R.id.cb_qa);
        cbDiaopai = contentView.findViewById(R.id.cb_diaopai);
        cbGoodCard = contentView.findViewById(R.id.cb_good_card);
        tvSubmit = contentView.findViewById(R.id.tv_submit);
        ivClose.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        cbQA.setOnCheckedChangeListener(onCheckedChangeListener);
        cbDiaopai.setOnCheckedChangeListener(onCheckedChangeListener);
        cbGoodCard.setOnCheckedChangeListener(onCheckedChangeListener);

        int width = ScreenUtils.getScreenWidth(mContext);
        setWidth(width);
        setHeight(width);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // setScale(0, DOWN) drops the fraction toward zero, so 12.99 becomes "12元" and -3.7
        // becomes "-3元".
        cbGoodCard.setText(expressMoney.setScale(0, RoundingMode.DOWN).toPlainString()+"元");
        // All flags are still false at this point, so every box starts unchecked.
        initView();
    }

    /**
     * 设置选中状态
     * @param QASelected
     * @param diaoPaiSelected
     * @param goodCardSelected
     */
    public void setSelectedStatus(boolean QASelected,boolean diaoPaiSelected,boolean goodCardSelected){

        isQASelected = QASelected;
        isDiaoPaiSelected = diaoPaiSelected;
        isGoodCardSelected = goodCardSelected;

        // For each box whose state changes, setChecked fires the check listener, which writes the
        // same value back into its flag, so the flags and the boxes stay in step.
        initView();
    }

    private void initView() {
        cbQA.setChecked(isQASelected);
        cbDiaopai.setChecked(isDiaoPaiSelected);
        cbGoodCard.setChecked(isGoodCardSelected);
    }

    /**
     * This call toggles the window: if it is already showing, it dismisses instead of showing
     * again.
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
        // Any close that goes through dismiss() also undoes the dimming. A close that bypassed it
        // would leave the Activity at alpha 0.5.
        backgroundAlpha(1f);
        super.dismiss();
    }

    private void backgroundAlpha(float bgAlpha) {
        // mContext is cast to Activity here, so a non-Activity context throws ClassCastException
        // on the first show or dismiss.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            dismiss();
        }else if (view.getId() == R.id.tv_submit) {
            // With no listener set, submit does nothing and the window stays open.
            if (onSelectListener!= null){
                onSelectListener.onSelect(isQASelected,isDiaoPaiSelected,isGoodCardSelected);
                dismiss();
            }
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(boolean isQASelected,boolean isDiaoPaiSelected,boolean isGoodCardSelected);
    }
}
