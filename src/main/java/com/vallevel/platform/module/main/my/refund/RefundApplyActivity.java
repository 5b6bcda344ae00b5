/*
 * Screen where the user chooses which items of an order to refund. The order number arrives as an
 * intent extra; getData asks the presenter for that order's refund data, and loadRefundData turns
 * it through RefundLogic into the multi-type list shown by RefundAdapter. Whenever the adapter
 * reports an amount change, initTotalView recomputes the selected total and count from that list.
 * The next button uses those values to open RefundCostActivity with the selected items.
 * lunchRefundSuccess brings this screen back with a flag; onNewIntent then opens the success page
 * and closes it.
 */
package com.vallevel.platform.module.main.my.refund;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.live.R;
import com.vallevel.platform.adapter.main.refund.RefundAdapter;
import com.vallevel.platform.bean.main.my.refund.RefundCountBean;
import com.vallevel.platform.bean.main.my.refund.RefundInfoBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.refund.contract.RefundApplyContract;
import com.vallevel.platform.module.main.my.refund.presenter.RefundApplyPresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;
import com.dorletec.util.formatter.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请退款
 */

public class RefundApplyActivity extends BaseActivity<RefundApplyContract.Presenter> implements RefundApplyContract.View {


    /**
     * Extra key for the order number, written by both launch methods and read back in getData and
     * onNewIntent.
     */
    public static final String RefundApplyORderNumber = "RefundApplyORderNumber";

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_total_money)
    TextView totalMoneyTv;
    @BindView(R.id.tv_total_count)
    TextView totalCountTv;
    private RefundAdapter mRefundAdapter;
    private List<MultiItemEntity> refundList;
    /**
     * Count from the last initTotalView run; nextRefundApply refuses to continue while it is zero
     * or less.
     */
    private int selectedCount = 0;
    private String order_number = "";
    private RefundLogic mRefundLogic;
    /**
     * Totals from the last recomputation; its BigDecimal total is passed as a string to the cost
     * screen.
     */
    private RefundCountBean refundCountBean;

    public static void lunch(Context context, String orderNumber) {
        Intent intent = new Intent(context, RefundApplyActivity.class);
        intent.putExtra(RefundApplyORderNumber, orderNumber);
        context.startActivity(intent);
    }

    //退款成功后回到此页并跳转到退款成功页
    public static void lunchRefundSuccess(Context context, String orderNumber) {
        Intent intent = new Intent(context, RefundApplyActivity.class);
        intent.putExtra(RefundApplyORderNumber, orderNumber);
        intent.putExtra("isSuccess", true);
        // CLEAR_TOP finishes any activities above an existing instance of this screen in the task;
        // onNewIntent handles the case where that instance is reused.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the isSuccess check reads the new
        // extras and not the ones from the original launch.
        setIntent(intent);
        if (getIntent().getBooleanExtra("isSuccess", false))
            RefundSuccessActivity.lunch(RefundApplyActivity.this, intent.getStringExtra(RefundApplyORderNumber));
        // Finishes whether or not the success page was opened, so any new intent delivered here
        // closes this screen.
        finish();
    }

    @Override
    protected RefundApplyContract.Presenter createPresenter() {
        return new RefundApplyPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return com.vallevel.platform.R.layout.activity_refund_apply;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.toolbar));
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "申请退款");
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRefundLogic = new RefundLogic();
        refundList = new ArrayList<>();
        // Totals and selection are read from refundList, which loadRefundData later reassigns to
        // the list it passes to setNewData, keeping the field tied to the adapter's current data.
        mRefundAdapter = new RefundAdapter(refundList);
        mRefundAdapter.bindToRecyclerView(mRv);
        mRefundAdapter.expandAll();
        // Zero change duration makes item updates redraw at once instead of cross-fading.
        mRv.getItemAnimator().setChangeDuration(0);
        //adapter选中操作监听
        mRefundAdapter.setOnAmountChangeListener(new RefundAdapter.OnAmountChangeListener() {
            @Override
            public void onAllCheckStateChange() {
            }

            @Override
            public void onAmoutChange() {
                initTotalView();
            }
        });
        mRv.addItemDecoration(topItemDecoration);
        // Fills the footer once before any data arrives, computed from the still-empty list.
        initTotalView();

    }

    /**
     * 初始化底部合计的view
     */

    private void initTotalView() {
        refundCountBean = mRefundLogic.getAllTotalInfo(refundList);
        // The BigDecimal total is turned into a double only for display; nextRefundApply forwards
        // the BigDecimal's own string.
        totalMoneyTv.setText(getString(com.vallevel.platform.R.string.money_string, PriceFormatter.INSTANCE.forDecimal(refundCountBean.getTotalBigDecimal().doubleValue())));
        totalCountTv.setText(getString(com.vallevel.platform.R.string.refund_count, String.valueOf(refundCountBean.getCount())));
        selectedCount = refundCountBean.getCount();
    }

    @Override
    protected void getData() {
        order_number = getIntent().getStringExtra(RefundApplyORderNumber);
        mPresenter.getRefundApplydata(order_number);
    }


    /**
     * 清除或者添加adapter的数据
     */
    private void checkDataSelected(boolean isDataSelected) {
        // Redraws every row after RefundLogic updates selection, then recomputes the footer from
        // the updated list.
        mRefundLogic.checkDataSelected(isDataSelected, refundList);
        mRefundAdapter.notifyDataSetChanged();
        initTotalView();

    }

    @Override
    public void loadRefundData(List<RefundInfoBean> refundData) {
        refundList.clear();
        // Totals are not recomputed here; the footer and selectedCount change on the adapter's
        // next amount-change callback.
        refundList = mRefundLogic.initRefundApplyData(refundData);
        mRefundAdapter.setNewData(refundList);
        // Expanded again because the new data replaced the entries that initViews expanded.
        mRefundAdapter.expandAll();
        showContent();
    }

    @Override
    public void loadRefundError() {
        showError("");
    }

    @OnClick(R.id.btn_next_refund_apply)
    void nextRefundApply() {
        // Example: with nothing checked, initTotalView leaves selectedCount at 0, so the prompt is
        // shown and no screen opens.
        if (selectedCount <= 0) {
            showMessage("请至少选择一件商品");
            return;
        }
        // Selected entries are gathered together with the order number for the cost screen.
        List<RefundInfoBean> selectedData = mRefundLogic.getSelectedData(refundList, order_number);
        LogUtils.d(selectedData);
        RefundCostActivity.lunch(this, order_number, refundCountBean.getTotalBigDecimal().toString(), selectedData);
    }

    /**
     * 类型1的条目紧跟在类型3的条目之后时，在其上方留出10dp间距
     */
    private RecyclerView.ItemDecoration topItemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // getChildLayoutPosition can return NO_POSITION (-1) for a view being removed; the
            // position > 0 check skips it, as well as the first row, which has no previous item.
            int position = parent.getChildLayoutPosition(view);
                if (position > 0) {
                    if (parent.getAdapter().getItemViewType(position) == 1 && parent.getAdapter().getItemViewType(position - 1) == 3) {
                        // Example: view types [3, 1, 2] give the second row a 10dp top gap; a type
                        // 1 row after another type 1 row gets none.
                        outRect.top = ConvertUtils.dp2px(10);
                    }
                }
        }
    };

}
