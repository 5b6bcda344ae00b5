/*
 * Shows a paged list of the user's return or refund orders and sends taps on each row's buttons to
 * a follow-up screen or a cancel request. initUI picks the status filter from the "type" extra.
 * initData requests page one and wires the list. The presenter answers through the
 * OrderListContract.View callbacks, which fill mData, the list the adapter renders. pageNo, mData,
 * orderItem and isCanLoadMore are shared by the refresh listener, the click handler and those
 * callbacks, and every successful cancel reloads from page one.
 */
package com.garrizo.component_lvc_trade.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.constant.LibConstant;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.dialog.AffirmMessageDialog;
import com.garrizo.common_service.bean.PrePayInfo;
import com.garrizo.component_lvc_trade.R;
import com.garrizo.component_lvc_trade.R2;
import com.garrizo.component_lvc_trade.adapter.OrderListAdapter;
import com.garrizo.component_lvc_trade.bean.OrderItem;
import com.garrizo.component_lvc_trade.bean.OrderTotal;
import com.garrizo.component_lvc_trade.di.DaggerTradeActivityComponent;
import com.garrizo.component_lvc_trade.di.TradeActivityModule;
import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderListContract;
import com.garrizo.component_lvc_trade.ui.mvp.presenter.OrderListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

@Route(path = "/trade/myrefund")
public class MyRefundActivity extends BaseActivity<OrderListPresenter> implements OrderListContract.View {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built in initRecyclerView over mData, so adapter and activity share one list; the callbacks
     * change mData and then notify the adapter.
     */
    private OrderListAdapter mAdapter;
    /**
     * One-based page index sent as pageNumber. Refresh, restart and the cancel callbacks reset it
     * to 1, and it steps back by one when a later page fails.
     */
    private int pageNo = 1;
    private List<OrderItem> mData;
    /**
     * Row that was tapped most recently; the dialog and intent code read it after the click, so a
     * later tap replaces it.
     */
    private OrderItem orderItem;
    /**
     * Comma-separated status codes sent as the statuses parameter; set once in initUI.
     */
    private String orderStatus;
    /**
     * True only when the last page came back with a full PAGE_SIZ rows, so another page may exist.
     */
    private boolean isCanLoadMore;

    public MyRefundActivity() {
        mData = new ArrayList<>();
    }

    @Override
    protected void initUI() {
        // A missing extra defaults to 1, the returns list; any other value, for example 2, selects
        // "21,22,23,29" and the refunds title.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            orderStatus = "11,12,13,14,15,19";
            setCurrentTitle("我的退货");
        } else {
            orderStatus = "21,22,23,29";
            setCurrentTitle("我的退款");
        }
    }

    @Override
    protected void initData() {
        // The request goes out before the list is wired; the response lands in mData, which
        // initRecyclerView hands to the new adapter.
        loadData();
        initRecyclerView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back to page one so onGetOrderListSuccess clears mData before adding the reloaded rows.
        pageNo = 1;
        // Runs initRecyclerView again, building a new adapter and new listeners over the same
        // mData.
        initData();
    }

    private void initRecyclerView() {
        mAdapter = new OrderListAdapter(mData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_divider_gray_10));
        // initRecyclerView runs again on every restart, so without this check one more divider
        // would be stacked each time.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
        recyclerView.setAdapter(mAdapter);

        // Load-more starts off and is switched on only after a full page arrives in
        // onGetOrderListSuccess.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After a short page there is nothing more to fetch, so the footer is just closed.
                if (isCanLoadMore) {
                    // The page is advanced before the request; if that request fails,
                    // onGetOrderListFailed steps it back.
                    pageNo++;
                    loadData();
                } else {
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                loadData();
            }
        });

        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the adapter storing the row position as an Integer tag on the tapped
                // view; any other tag makes this cast throw.
                int position = (int) v.getTag();
                int status = mData.get(position).getStatus();
                orderItem = mData.get(position);

                final AffirmMessageDialog dialog = new AffirmMessageDialog(mContext);

                // Right button: statuses 11–15 and 21–23 open the order detail; any other status,
                // such as 19 or 29, does nothing.
                if (v.getId() == R.id.btn_right) {
                    switch (status) {
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 21:
                        case 22:
                        case 23:
                            Intent intent = new Intent(mContext, OrderDetailActivity.class);
                            intent.putExtra("orderId", orderItem.getId());
                            mContext.startActivity(intent);
                            break;
                    }
                } else if (v.getId() == R.id.btn_center) {
                    // This intent is used only for status 13, sent with type 2, and status 23,
                    // sent with type 1. Status 12 opens logistics, 11 and 21 ask for confirmation,
                    // and other statuses do nothing.
                    Intent intent = new Intent(mContext, ApplyRefundActivity.class);
                    switch (status) {
                        case 11:
                            dialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only the affirm button sends the cancel and dismisses; other
                                    // dialog clicks do nothing here.
                                    if (v.getId() == R.id.dialog_affirm_btn) {
                                        //点击确定 取消退货
                                        mPresenter.cancelReturnOrder(orderItem.getId());
                                        dialog.dismiss();
                                    }
                                }
                            });
                            // Success returns through onGetCancelReturnOrderSuccess, which reloads
                            // page one.
                            dialog.show("确认取消退货申请吗");
                            break;
                        case 12:
                            Bundle bundle = new Bundle();
                            // LogisticsActivity gets the id in a Bundle through launch, while the
                            // other screens get Intent extras.
                            bundle.putInt("orderId", orderItem.getId());
                            launch(LogisticsActivity.class, bundle);
                            break;
                        case 13:
                            intent.putExtra("order", orderItem);
                            intent.putExtra("type", 2);
                            mContext.startActivity(intent);
                            break;
                        case 21:
                            dialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v.getId() == R.id.dialog_affirm_btn) {
                                        //点击确定 取消退款
                                        mPresenter.cancelBackOrder(orderItem.getId());
                                        dialog.dismiss();
                                    }
                                }
                            });
                            // Success returns through onGetCancelBackOrderSuccess, which reloads
                            // page one.
                            dialog.show("确认取消退款申请吗");
                            break;
                        case 23:
                            intent.putExtra("order", orderItem);
                            intent.putExtra("type", 1);
                            mContext.startActivity(intent);
                            break;
                    }

                } else if (v.getId() == R.id.btn_left) {
                    Intent intent = new Intent(mContext, ApplyRefundActivity.class);
                    // Left button: status 11 opens ApplyRefundActivity with type 2, status 21 with
                    // type 1; other statuses do nothing.
                    switch (status) {
                        case 11:
                            intent.putExtra("order", orderItem);
                            intent.putExtra("type", 2);
                            mContext.startActivity(intent);
                            break;
                        case 21:
                            intent.putExtra("order", orderItem);
                            intent.putExtra("type", 1);
                            mContext.startActivity(intent);
                            break;
                    }

                } else if (v.getId() == R.id.ll_order_item) {
                    // A tap on the row itself opens the detail whatever the status.
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("orderId", orderItem.getId());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    private void loadData() {
        // TreeMap keeps the parameter keys sorted by name.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("statuses", orderStatus);
        params.put("pageNumber", pageNo);
        params.put("pageSize", LibConstant.PAGE_SIZ);
        // orderType is fixed at 1, and sendType and searchName are sent empty, so no delivery or
        // text filter applies.
        params.put("orderType", 1);
        params.put("sendType", "");
        params.put("searchName", "");
        mPresenter.getOrderList(params);
    }

    /**
     * 获取activity显示的内容页面
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_refund;
    }

    /**
     * 注入依赖
     */
    @Override
    protected void setupActivityComponent(AppComponent appCompomnent) {
        DaggerTradeActivityComponent
                .builder()
                .appComponent(appCompomnent)
                .tradeActivityModule(new TradeActivityModule(this))
                .build()
                .inject(this);

    }

    @Override
    public void onGetOrderListSuccess(OrderTotal orderTotal) {
        // Both indicators are closed whichever gesture started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if (null != orderTotal) {
            // Page one replaces the list and later pages append to it; a null orderTotal leaves
            // the earlier rows in place.
            if (pageNo == 1) {
                mData.clear();
            }
            if (null != orderTotal.getData()) {
                mData.addAll(orderTotal.getData());
                // If PAGE_SIZ were 10, a page of 7 rows turns load-more off and a page of 10 turns
                // it on. A null data list leaves both flags as they were.
                if (orderTotal.getData().size() < LibConstant.PAGE_SIZ) {
                    isCanLoadMore = false;
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    isCanLoadMore = true;
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        }

        // The empty page depends on the whole list built up so far, not just the latest page.
        if(mData.isEmpty()){
            showPageEmpty();
        }else {
            showPageContent();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetOrderListFailed() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Undoes the increment made in onLoadMore so the next load-more asks for the same page
        // again; page one stays at 1.
        if (pageNo > 1) {
            pageNo--;
        }

        // The error page is shown even when rows from earlier pages are still in mData.
        showPageError();
    }

    @Override
    public void onCancelOrderSuccess() {
        // Each success callback below reloads from page one so the list shows the changed order's
        // new status.
        pageNo = 1;
        loadData();
    }

    @Override
    public void onConfirmRecieveOrderSuccess() {
        pageNo = 1;
        loadData();
    }

    @Override
    public void onGetCancelReturnOrderSuccess() {
        pageNo = 1;
        loadData();
    }

    @Override
    public void onGetCancelBackOrderSuccess() {
        pageNo = 1;
        loadData();
    }

    /**
     * The remind and payment callbacks belong to the shared contract and do nothing on this
     * screen.
     */
    @Override
    public void onRemindSendOrderSuccess() {

    }

    @Override
    public void onAppPrePaySuccess(PrePayInfo kjtPayInfo) {

    }

    @Override
    public void onWalletPaySuccess(Object o) {

    }

    @Override
    public void onWalletPayFailed() {

    }
}
