/*
 * Bottom-anchored dialog fragment that lists cancellation reasons with one checked at a time, an
 * optional free-text remark and a confirm button. newInstance packs the order number, state,
 * title, button text, optional reason list and remark visibility into the arguments. initViews
 * reads them back when the view is first built and falls back to the cancel_array resource when no
 * list was passed. Confirming passes the order number, state, checked reason and remark to
 * OnCancelConfirmClickListener, then dismisses; the close icon dismisses without a callback.
 */
package com.vallevel.platform.widgets.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.DividerLine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 取消订单的选择框
 */
public class CancelOrderDialog extends DialogFragment {

    private String orderNumber;
    /**
     * Stays -1 until initViews reads the orderState argument.
     */
    private int orderState = -1;

    private OnCancelConfirmClickListener onCancelConfirmClickListener;
    private CancelOrderAdapter mCancelOrderAdapter;
    /**
     * Argument keys for the optional reason list and the remark visibility flag.
     */
    public static final String DATALIST = "list";
    public static final String ISSHOWREMARK = "is_show_remark";

    @BindView(com.vallevel.imagesearch.R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_cancel)
    TextView confirmTv;
    @BindView(R.id.edt_remark)
    EditText remarkEdt;
    /**
     * Reasons shown in the list, copied from the arguments or from the resource array.
     */
    private List<String> cancelList;

    /**
     * Short form: reasons from the resource array, a fixed title and button text, and the remark
     * field shown.
     */
    public static CancelOrderDialog newInstance(String orderNumber, int order_state) {
        return newInstance(orderNumber, order_state, null, "取消订单", "确定取消", true);
    }

    public static CancelOrderDialog newInstance(String orderNumber, int order_state, List<String> reasonList
            , String dialogTitle, String btnText, boolean isShowRemark) {
        CancelOrderDialog cancelOrderDialog = new CancelOrderDialog();
        Bundle bundle = new Bundle();
        bundle.putString("orderNumber", orderNumber);
        bundle.putString("title", dialogTitle);
        bundle.putString("confirmText", btnText);
        bundle.putInt("orderState", order_state);

        // A null reasonList stores nothing, which initViews reads as a request to use the resource
        // array. A non-null list must be Serializable, or the cast throws ClassCastException.
        if (reasonList != null) {
            bundle.putSerializable(DATALIST, (Serializable) reasonList);
        }
        bundle.putBoolean(ISSHOWREMARK, isShowRemark);

        cancelOrderDialog.setArguments(bundle);
        return cancelOrderDialog;
    }

    protected View mRootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A root view kept from an earlier call is detached from its old parent and reused, so
        // binding and initViews run only once per fragment instance.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null)
                parent.removeView(mRootView);

            return mRootView;
        }
        int themeId = R.style.TKAppTheme;

        // Inflating through a themed context applies TKAppTheme to these views whatever the host
        // activity's theme is.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(requireActivity(), themeId));
        mRootView = inflater.inflate(attachLayoutRes(), container, false);
        ButterKnife.bind(this, mRootView);
        initViews();
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passes bottom gravity, full width and two-thirds of the screen height, each time the
        // dialog starts. The division runs first in integers: a 2000 px screen gives 2000 / 3 =
        // 666, times 2 = 1332.
        DialogWindowHelper.initWindows(getDialog().getWindow(), Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() / 3 * 2);
    }

    private void initViews() {
        orderNumber = requireArguments().getString("orderNumber");
        // The default 0 applies only if the key is absent, and newInstance always stores it.
        orderState = requireArguments().getInt("orderState", 0);

        String title = requireArguments().getString("title", "");
        titleTv.setText(title);

        String confirm = requireArguments().getString("confirmText", "");

        confirmTv.setText(confirm);

        cancelList = new ArrayList<>();

        if (requireArguments().getSerializable(DATALIST) != null) {
            cancelList.addAll((Collection<? extends String>) requireArguments().getSerializable(DATALIST));
        } else {
            cancelList.addAll(Arrays.asList(getResources().getStringArray(R.array.cancel_array)));
        }

        // The remark field is shown unless the flag is explicitly false.
        boolean is_show_remark = requireArguments().getBoolean(ISSHOWREMARK, true);

        if (!is_show_remark) {
            remarkEdt.setVisibility(View.GONE);
        }

        mCancelOrderAdapter = new CancelOrderAdapter(cancelList);

        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.addItemDecoration(DividerLine.getDefaultLine());
        recycler.setNestedScrollingEnabled(false);

        mCancelOrderAdapter.bindToRecyclerView(recycler);
        mCancelOrderAdapter.notifyDataSetChanged();

        mCancelOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {


                // Tapping anywhere on a row moves the single check to that row.
                mCancelOrderAdapter.notifyDataCheckedChanged(position);
            }
        });

    }

    private int attachLayoutRes() {
        return R.layout.dialog_n_cancel_order;
    }

    @OnClick(R.id.img_close)
    void closeDialog() {
        dismiss();
    }

    @OnClick(R.id.tv_cancel)
    void cancelConfirm() {

        // Reports the checked reason and the remark text (empty if nothing was typed or the field
        // is hidden), then dismisses even when no listener is set.
        if (onCancelConfirmClickListener != null) {
            onCancelConfirmClickListener.onClickCallBack(orderNumber, orderState, mCancelOrderAdapter.getCheckedReason(), remarkEdt.getText().toString());
        }

        dismiss();
    }




    /**
     * Returns this so it can be chained after newInstance; the listener is kept only in this
     * field, not in the arguments.
     */
    public CancelOrderDialog setOnCancelConfirmClickListener(OnCancelConfirmClickListener onCancelConfirmClickListener) {
        this.onCancelConfirmClickListener = onCancelConfirmClickListener;
        return this;
    }


    /**
     * Single-choice adapter: sparseBooleanArray holds a checked flag per position and
     * checkedPosition names the one flag set to true. notifyDataCheckedChanged changes both
     * together.
     */
    private class CancelOrderAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
        private int checkedPosition;


        public CancelOrderAdapter(@Nullable List<String> data) {
            super(R.layout.list_item_cancel_order, data);
            initSelected();
        }

        public String getCheckedReason() {
            return getItem(checkedPosition);
        }

        /**
         * Marks every row unchecked, then preselects position 0. It runs in the constructor, so
         * the first reason is checked before any tap.
         */
        private void initSelected() {
            sparseBooleanArray.clear();
            for (int i = 0; i < getData().size(); i++) {
                sparseBooleanArray.put(i, false);
            }
            sparseBooleanArray.put(0, true);

            checkedPosition =0;
        }

        /**
         * A tap on the already checked row is ignored. Otherwise the old flag is cleared, the new
         * one set and every row redrawn. Example: with 0 checked, a tap on 2 sets flag 0 false,
         * flag 2 true and checkedPosition 2.
         */
        public void notifyDataCheckedChanged(int selectedPosition) {
            int previousPosition = checkedPosition;
            if (selectedPosition==previousPosition){
                return;
            }
            checkedPosition = selectedPosition;
            sparseBooleanArray.put(previousPosition,false);
            sparseBooleanArray.put(checkedPosition, true);

            this.notifyDataSetChanged();
        }

        @Override
        protected void convert(final BaseViewHolder helper, String item) {
            TextView tv = helper.getView(R.id.tv_label);
            tv.setText(item);

            // The checked row is drawn black and bold, the others grey (#666666).
            int adapterPosition = helper.getAdapterPosition();

            boolean isBold = false;
            int colorId = Color.parseColor("#666666");

            if (sparseBooleanArray.get(adapterPosition)){
                colorId = Color.BLACK;
                isBold = true;
            }

            tv.getPaint().setFakeBoldText(isBold);
            tv.setTextColor(colorId);

            // The checkbox state comes from the same flags, indexed by layout position.
            helper.setChecked(R.id.chk_cancel, sparseBooleanArray.get(helper.getLayoutPosition()));
            helper.getView(R.id.chk_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CheckBox checkBox = (CheckBox) view;

                    // Checking a box moves the selection to its row. Unchecking the box of the
                    // selected row checks it again, so the selection can never be cleared.
                    if (checkBox.isChecked()) {
                        notifyDataCheckedChanged(helper.getLayoutPosition());
                    } else {
                        if (checkedPosition == helper.getLayoutPosition()) {
                            checkBox.setChecked(true);
                        }
                    }
                }
            });
        }
    }

    public interface OnCancelConfirmClickListener {
        void onClickCallBack(String orderNumber, int order_state, String cancel_reason, String cancel_remark);
    }


}
