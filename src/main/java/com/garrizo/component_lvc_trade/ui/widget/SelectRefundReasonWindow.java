/*
 * Shows a popup listing fixed refund reasons as single-choice checkboxes and reports the chosen
 * reason to a listener. The constructor inflates the layout, sizes the window from the screen
 * width and fills reasonList. The adapter binds that list, and its checkbox clicks change the
 * selection flags in place. On submit, onClick scans the same list for the selected entry and
 * passes its text and index to OnSelectListener. Every show path dims the host Activity window and
 * dismiss restores it, so the context must be an Activity.
 */
package com.garrizo.component_lvc_trade.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetro.common.utils.ScreenUtils;
import com.zentetro.common.utils.ToastUtil;
import com.garrizo.component_lvc_trade.R;
import com.garrizo.component_lvc_trade.bean.ApplyRefundReason;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择退款原因
 */

public class SelectRefundReasonWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    ImageView ivClose;
    TextView tvTitle;
    RecyclerView recyclerView;
    TextView tvSubmit;
    /**
     * The adapter flips isSelect flags on these objects and submit reads them back, so both must
     * keep using this same list instance.
     */
    List<ApplyRefundReason> reasonList = new ArrayList<>();
    private ReasonAdapter reasonAdapter;
    private OnSelectListener onSelectListener;
    private boolean isApplyRefund;

    public SelectRefundReasonWindow(Context context, boolean isApplyRefund) {
        this.mContext = context;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_select_refund_reason_window, null);
        setContentView(contentView);
        this.isApplyRefund = isApplyRefund;
        ivClose = contentView.findViewById(R.id.iv_close);
        tvTitle = contentView.findViewById(R.id.tv_title);
        tvSubmit = contentView.findViewById(R.id.tv_submit);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        ivClose.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        setWidth(screenWidth);
        // Multiplying before dividing keeps integer precision; for example, a width of 1081 gives
        // 3243 / 2 = 1621 pixels of height.
        setHeight(screenWidth * 3 / 2);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    /**
     * Each entry's position here is the index later reported as status, so reordering these lines
     * changes the numbers listeners receive.
     */
    private void initView() {
        reasonList.clear();
        reasonList.add(new ApplyRefundReason("不想要了/拍错了"));
        reasonList.add(new ApplyRefundReason("退运费/退差价"));
        reasonList.add(new ApplyRefundReason("收到商品破损"));
        reasonList.add(new ApplyRefundReason("收到商品与描述不符"));
        reasonList.add(new ApplyRefundReason("商品质量问题"));
        reasonList.add(new ApplyRefundReason("未按约定时间发货"));
        reasonList.add(new ApplyRefundReason("发票问题"));
        reasonList.add(new ApplyRefundReason("其他"));

        reasonAdapter = new ReasonAdapter(reasonList);
        recyclerView.setAdapter(reasonAdapter);
    }

    /**
     * status is the zero-based position of the selected reason in reasonList.
     */
    public interface OnSelectListener {
        void onSelect(String reason, int status);
    }

    /**
     * Acts as a toggle: the first call dims the Activity and anchors the popup to the bottom of
     * the window holding view, and a call while it is showing closes it instead.
     */
    public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            backgroundAlpha(0.5f);
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * Same toggle rule as showPopupWindow, but the popup is placed below the anchor.
     */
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

    /**
     * The close icon and a successful submit both end here, so the Activity's dim is lifted before
     * the popup is removed.
     */
    @Override
    public void dismiss() {
        backgroundAlpha(1f);
        super.dismiss();
    }

    /**
     * Casts the context to Activity, so a non-Activity context throws ClassCastException on the
     * first show or dismiss. An alpha of 0.5 dims the whole Activity window and 1 restores it.
     */
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_submit) {
            if (onSelectListener != null) {
                // Takes the first selected entry; for example, if the third row is checked,
                // onSelect receives its text with status 2 and the window closes.
                for (int i = 0; i < reasonList.size(); i++) {
                    if (reasonList.get(i).isSelect()) {
                        onSelectListener.onSelect(reasonList.get(i).getReason(), i);
                        dismiss();
                        return;
                    }
                }
                // Reached only when nothing is selected, and the popup stays open; with no
                // listener set, submit does nothing at all, not even this toast.
                ToastUtil.showToast("请选择原因");
            }
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private class ReasonAdapter extends BaseQuickAdapter<ApplyRefundReason, BaseViewHolder> {

        public ReasonAdapter(@Nullable List<ApplyRefundReason> data) {
            super(R.layout.layout_apply_refund_reason_item, data);
        }

        /**
         * Runs on every bind, so the checkbox is reset from the model and a fresh click listener
         * replaces any left on a recycled row.
         */
        @Override
        protected void convert(BaseViewHolder helper, final ApplyRefundReason item) {
            helper.setText(R.id.tv_reason, item.getReason());
            CheckBox cb = helper.getView(R.id.cb);
            cb.setChecked(item.isSelect());
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling lets a second click on the checked box clear it, leaving nothing
                    // selected.
                    item.setSelect(!item.isSelect());
                    // Other entries are cleared by comparing reason text, so an entry whose text
                    // matched the clicked one would keep its flag. notifyDataSetChanged then
                    // rebinds every row to show the new flags.
                    for (ApplyRefundReason reason : reasonList) {
                        if (!reason.getReason().equals(item.getReason())) {
                            reason.setSelect(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
}
