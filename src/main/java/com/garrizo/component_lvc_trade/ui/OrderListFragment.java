/*
 * Shows one tab of a paged order list and runs the actions offered by each order's buttons. The
 * list filters come in as fragment arguments. loadData builds a query from them and the page
 * counter, and the presenter answers through onGetOrderListSuccess or onGetOrderListFailed, which
 * update mData in place for the adapter. A click chooses its action from the button id and the
 * order's status, and most successful actions reload from page 1. Pay mode 3 goes through a direct
 * prepay request and a password dialog; other modes go through the presenter's prepay and a
 * PayPresenter.
 */
package com.garrizo.component_lvc_trade.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zentetro.common.base.BaseFragment;
import com.zentetro.common.constant.LibConstant;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.dialog.AffirmMessageDialog;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.common.view.PayPwdDialog;
import com.garrizo.common_service.bean.PrePayInfo;
import com.garrizo.common_service.mvp.IPayView;
import com.garrizo.common_service.mvp.PayPresenter;
import com.garrizo.component_lvc_trade.R;
import com.garrizo.component_lvc_trade.R2;
import com.garrizo.component_lvc_trade.adapter.OrderListAdapter;
import com.garrizo.component_lvc_trade.bean.OrderItem;
import com.garrizo.component_lvc_trade.bean.OrderTotal;
import com.garrizo.component_lvc_trade.bean.WalletBean;
import com.garrizo.component_lvc_trade.di.DaggerTradeFragmentComponent;
import com.garrizo.component_lvc_trade.di.TradeFragmentModule;
import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderListContract;
import com.garrizo.component_lvc_trade.ui.mvp.presenter.OrderListPresenter;
import com.garrizo.component_lvc_trade.ui.widget.SelectPayMethodWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Acts as the view for two presenters: the injected order-list presenter and a PayPresenter
 * created for each payment.
 */
public class OrderListFragment extends BaseFragment<OrderListPresenter> implements OrderListContract.View, IPayView{

    /**
     * Filters are filled from the arguments in onViewCreated. loadData sends collageStatus only
     * when orderType is 2, and it sends a sendType of 0 as an empty string.
     */
    private String orderStatus;
    private String collageStatus;
    private int sendType;
    private int orderType;

    /**
     * The page number is 1-based. Every refresh path sets it back to 1, and load-more raises it
     * only while isCanLoadMore is true.
     */
    private int pageNo = 1;
    /**
     * True only after the last response returned at least LibConstant.PAGE_SIZ rows.
     */
    private boolean isCanLoadMore;

    /**
     * The adapter holds this same list. It is changed in place and the adapter is then notified,
     * so the field must not be replaced.
     */
    private List<OrderItem> mData = new ArrayList<>();
    private OrderListAdapter mAdapter;

    private SelectPayMethodWindow selectPayWindow;
    private PayPwdDialog payPwdDialog;
    /**
     * Holds the pay mode last chosen in the pay window; onAppPrePaySuccess passes it on to
     * PayPresenter.appPay.
     */
    private int pay_type = 1;

    private PayPresenter payPresenter;
    /**
     * Holds the order whose button was tapped last. Dialog, pay-window and password callbacks read
     * this field when they fire, not when they are created.
     */
    private OrderItem orderItem;

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The values go into the argument Bundle so they are still available if the system recreates
     * the fragment. collageStatus is not set by this overload, so it reads back as null.
     */
    public static OrderListFragment newInstance(String orderStatus,int sendType,int orderType) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderStatus",orderStatus);
        bundle.putInt("sendType",sendType);
        bundle.putInt("orderType",orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The same as the other overload, but it also stores collageStatus; loadData sends that value
     * only when orderType is 2.
     */
    public static OrderListFragment newInstance(String orderStatus,String collageStatus,int sendType,int orderType) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderStatus",orderStatus);
        bundle.putString("collageStatus",collageStatus);
        bundle.putInt("sendType",sendType);
        bundle.putInt("orderType",orderType);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {
        // Builds the Dagger component with this fragment as the module's view and injects
        // mPresenter through the members injector.
        DaggerTradeFragmentComponent
                .builder()
                .appComponent(appComponent)
                .tradeFragmentModule(new TradeFragmentModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUi() {
        super.initUi();
        initRecylerView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, the filters keep their defaults: null for the strings and 0 for the
        // ints.
        if (getArguments()!=null){
            orderStatus = getArguments().getString("orderStatus");
            collageStatus = getArguments().getString("collageStatus");
            sendType = getArguments().getInt("sendType");
            orderType = getArguments().getInt("orderType");
        }

    }

    /**
     * Sets up the adapter, divider, pull-to-refresh and button clicks. Load-more starts disabled;
     * only a full page in onGetOrderListSuccess turns it on.
     */
    private void initRecylerView() {
        mAdapter = new OrderListAdapter(mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        DividerItemDecoration divider = new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.shape_divider_gray_10));
        recyclerView.addItemDecoration(divider);

        recyclerView.setAdapter(mAdapter);

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The flag is checked again here. When no request follows, finishLoadMore is the
                // only thing that ends the load-more state.
                if (isCanLoadMore){
                    pageNo++;
                    loadData();
                }else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts from page 1, and the response then replaces the list
                // instead of appending to it.
                pageNo = 1;
                loadData();
            }
        });
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's tag must hold an Integer row position; a null tag throws when it is
                // unboxed to int.
                final int pos = (int) v.getTag();
                int status = mData.get(pos).getStatus();
                OrderListFragment.this.orderItem = mData.get(pos);//当前item
                // A new dialog is made on every click, but it is shown only by the branches that
                // give it a listener.
                final AffirmMessageDialog affirmMessageDialog = new AffirmMessageDialog(mContext);

                // For each status listed below, the right button opens the detail screen with the
                // order id and type; any other status does nothing.
                if (v.getId() == R.id.btn_right){//最右边
                    switch (status){
                        case 1:
                        case 2://待发货

                        case 3://待收货
                        case 4://待评价
                        case 5://已评价
                        case 9://交易关闭
                        case 11://退货 商家审核中
                        case 12://退货 待寄回
                        case 13://退货 商家不同意
                        case 14://退货 卖家已收货
                        case 15://退货 交易成功
                        case 21://退款申请
                        case 22://退款 商家拒绝
                        case 23://退款 处理中
                            Intent intent = new Intent(mContext, OrderDetailActivity.class);
                            intent.putExtra("orderId",orderItem.getId());
                            intent.putExtra("orderType",orderItem.getOrderType());
                            mContext.startActivity(intent);
                            break;

                    }
                }else if (v.getId() == R.id.btn_center){//中间
                    // One refund-screen intent is built up front, but only the branches that add
                    // "order" and "type" start it.
                    final Intent intent = new Intent(mContext, ApplyRefundActivity.class);
                    switch (status){
                        case 1:
                            // Only the affirm button makes the presenter call and closes the
                            // dialog. The later reload comes from onCancelOrderSuccess.
                            affirmMessageDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v.getId() == R.id.dialog_affirm_btn){
                                        mPresenter.cancelOrder(orderItem.getId());
                                        affirmMessageDialog.dismiss();
                                    }
                                }
                            });
                            affirmMessageDialog.show("确认取消订单吗");

                            break;
                        case 2:
                            intent.putExtra("order",orderItem);
                            intent.putExtra("type",1);
                            mContext.startActivity(intent);
                            break;

                        // Status 3 sends the send code string to LogisticsDetailsActivity, while
                        // status 12 below sends the integer order id to LogisticsActivity.
                        case 3:
                            Bundle bundle = new Bundle();
                            bundle.putString("code",orderItem.getSendCode());
                            launch(LogisticsDetailsActivity.class,bundle);
                            break;

                        case 4:
                            intent.putExtra("order",orderItem);
                            intent.putExtra("type",2);
                            mContext.startActivity(intent);
                            break;
                        case 11://退货 商家审核中---取消退货申请

                            affirmMessageDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v.getId() == R.id.dialog_affirm_btn){
                                        mPresenter.cancelReturnOrder(orderItem.getId());
                                        affirmMessageDialog.dismiss();
                                    }
                                }
                            });
                            affirmMessageDialog.show("确认取消退货申请吗");

                            break;
                        case 12://退货 待寄回---查看快递

                            Bundle bundle12 = new Bundle();
                            bundle12.putInt("orderId",orderItem.getId());
                            launch(LogisticsActivity.class,bundle12);
                            break;
                        case 13://退货 商家不同意---重新申请

                            intent.putExtra("order",orderItem);
                            intent.putExtra("type",2);
                            mContext.startActivity(intent);
                            break;
                        case 14://退货 卖家已收货

                            break;
                        case 15://退货 交易成功

                            break;
                        case 21://退款申请---取消退款

                            affirmMessageDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v.getId() == R.id.dialog_affirm_btn){
                                        mPresenter.cancelBackOrder(orderItem.getId());
                                        affirmMessageDialog.dismiss();
                                    }
                                }
                            });
                            affirmMessageDialog.show("确认取消退款申请吗");

                            break;
                        case 22://退款 商家拒绝

                            break;
                        case 23://退款 处理中

                            intent.putExtra("order",orderItem);
                            intent.putExtra("type",1);
                            mContext.startActivity(intent);
                            break;
                    }
                }else if (v.getId() == R.id.btn_left){
                    final Intent intent1 = new Intent(mContext, ApplyRefundActivity.class);
                    switch (status){
                        case 1:
                            // The left button starts payment here; the chosen mode is handled by
                            // the listener set in showSelectPayWindow.
                            showSelectPayWindow();
                            break;

                        case 2:
                            // Rows whose collageStatus is 2 skip the reminder request entirely.
                            if (mData.get(pos).getCollageStatus() == 2){
                                break;
                            }
                            mPresenter.remindSendOrder(orderItem.getId());
                            break;
                        case 3:
                            affirmMessageDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v.getId() == R.id.dialog_affirm_btn){
                                        mPresenter.confirmRecieveOrder(orderItem.getId());
                                        affirmMessageDialog.dismiss();
                                    }
                                }
                            });
                            affirmMessageDialog.show("确认收货吗");
                            break;
                        case 4:
                            Bundle bundle4 = new Bundle();
                            // putSerializable needs OrderItem to be Serializable; the whole order
                            // object is passed, not just its id.
                            bundle4.putSerializable("orderItem",orderItem);
                            launch(MakeCommentsActivity.class,bundle4);
                            break;
                        case 5:

                            break;
                        case 9:

                            break;
                        case 11://退货 商家审核中

                            // Starts the same refund screen and type as the center button uses for
                            // status 13.
                            intent1.putExtra("order",orderItem);
                            intent1.putExtra("type",2);
                            mContext.startActivity(intent1);
                            break;
                        case 12://退货 待寄回

                            break;
                        case 13://退货 商家不同意---取消退货申请

                            affirmMessageDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v.getId() == R.id.dialog_affirm_btn){
                                        mPresenter.cancelReturnOrder(orderItem.getId());
                                        affirmMessageDialog.dismiss();
                                    }
                                }
                            });
                            affirmMessageDialog.show("确认取消退货申请吗");

                            break;
                        case 14://退货 卖家已收货

                            break;
                        case 15://退货 交易成功

                            break;
                        case 21://退款申请

                            intent1.putExtra("order",orderItem);
                            intent1.putExtra("type",1);
                            mContext.startActivity(intent1);
                            break;

                        case 22://退款 商家拒绝

                            break;
                        case 23://退款 处理中---取消退款

                            affirmMessageDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v.getId() == R.id.dialog_affirm_btn){
                                        mPresenter.cancelBackOrder(orderItem.getId());
                                        affirmMessageDialog.dismiss();
                                    }
                                }
                            });
                            affirmMessageDialog.show("确认取消退款申请吗");

                            break;
                    }
                }else if (v.getId() == R.id.btn_left_left){
                    // For this button, only status 3 starts an action: it opens the refund screen
                    // with type 2.
                    final Intent intent = new Intent(mContext, ApplyRefundActivity.class);
                    switch (status){
                        case 1:
                            break;
                        case 2:
                            break;
                        case 3:
                            intent.putExtra("order",orderItem);
                            intent.putExtra("type",2);
                            mContext.startActivity(intent);
                            break;
                        case 4:
                            break;
                        case 5:
                            break;
                        case 9:
                            break;
                        case 11://退货 商家审核中

                            break;
                        case 12://退货 待寄回

                            break;
                        case 13://退货 商家不同意

                            break;
                        case 14://退货 卖家已收货

                            break;
                        case 15://退货 交易成功

                            break;
                        case 21://退款申请

                            break;
                        case 22://退款 商家拒绝

                            break;
                        case 23://退款 处理中

                            break;
                    }
                }else if (v.getId()==R.id.ll_order_item){
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("orderId",orderItem.getId());
                    intent.putExtra("orderType",orderItem.getOrderType());
                    mContext.startActivity(intent);
                }
            }
        });
    }


    @Override
    protected void onFirstUserVisible() {
        // The list loads from page 1 the first time the tab is shown.
        pageNo = 1;
        loadData();
    }

    @Override
    public void onUserVisible() {
        pageNo=1;
        loadData();
    }

    @Override
    protected boolean useLoadSir() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    /**
     * Hands refreshLayout to the base class as the target for the empty, error and content page
     * states used in the list callbacks.
     */
    @Override
    protected Object registerTarget() {
        return refreshLayout;
    }

    @Override
    protected void onPageRetry(View v) {
        // Retrying from the error page starts over at page 1.
        super.onPageRetry(v);
        pageNo = 1;
        loadData();
    }

    /**
     * 选择支付方式
     */
    private void showSelectPayWindow() {
        // The window is created once and reused; its select listener is set again each time it is
        // shown.
        if (selectPayWindow == null) {
            selectPayWindow = new SelectPayMethodWindow(mContext);
        }
        selectPayWindow.showPopupWindow(refreshLayout);
        selectPayWindow.setOnSelectListener(new SelectPayMethodWindow.OnSelectListener() {
            @Override
            public void onSelect(int payMode) {
                // The mode is saved before branching so that onAppPrePaySuccess can send it to
                // PayPresenter.
                pay_type = payMode;
                // Mode 3 skips the presenter and requests a prepay for the current order directly,
                // which leads to the password dialog. Other modes go through prePay.
                if (payMode == 3){
                    payPrepay(orderItem.getId(),1);
                }else {
                    prePay(payMode);
                }
            }

            @Override
            public void onCancelPay() {

            }
        });
    }

    /**
     * Opened with the prepay response. When a password is entered, the presenter pays using that
     * response's order number; cancelling reopens the pay window so another mode can be chosen.
     */
    private void showPayPwdDialog(final WalletBean data) {
        if (payPwdDialog == null) {
            payPwdDialog = new PayPwdDialog(mContext);
        }
        // The listener is replaced on every call, so it always uses the most recent prepay
        // response.
        payPwdDialog.setInputOver(new PayPwdDialog.InputOver() {
            @Override
            public void onInputOver(String password) {
                String orderNo = data.getResult().getOrderNo();
                mPresenter.walletPay(orderNo, password);

            }

            @Override
            public void onCancel() {
                showSelectPayWindow();
            }
        });
        payPwdDialog.show();
    }

    /***
     *    预支付
     */
    private void prePay(int payMode) {
        // Does nothing until an order has been tapped. The 1 sent with the id is the same type
        // value that payPrepay posts.
        if (orderItem!=null){
            if (payMode == 3){
                payPrepay(orderItem.getId(),1);
            }else {
                mPresenter.appPrePay(String.valueOf(orderItem.getId()),1,payMode);
            }
        }
    }

    private void loadData() {
        // A TreeMap keeps the parameters sorted by key. For example, orderType 1, sendType 0 and
        // page 2 give orderType=1, pageNumber=2, pageSize=PAGE_SIZ, searchName="", sendType="" and
        // statuses=orderStatus, with no collageStatus.
        TreeMap<String,Object> map = new TreeMap<>();
        map.put("statuses",orderStatus);
        if (orderType == 2){
            map.put("collageStatus",collageStatus);
        }
        map.put("pageNumber",pageNo);
        map.put("pageSize", LibConstant.PAGE_SIZ);
        map.put("orderType",orderType);
        // A sendType of 0 means no send-type filter; it is sent as an empty string rather than
        // left out.
        if (sendType!=0){
            map.put("sendType",sendType);
        }else {
            map.put("sendType","");
        }

        map.put("searchName","");
        mPresenter.getOrderList(map);
    }

    /**
     * Posts the order id and type as string form values straight through OkHttpUtils, bypassing
     * the presenter. The order number in the response is what walletPay later uses.
     */
    private void payPrepay(int orderId,int type) {
        Map<String,String> map = new HashMap<>();
        map.put("orderIds",""+orderId);
        map.put("type",""+type);
        OkHttpUtils
                .post()
                .url("https://api.shop.example:443/br/site/pay/prepay")
                .params(map)
                .build()
                .execute(new HttpArrayCallback<WalletBean>(mContext, false) {
                    @Override
                    protected void onSuccess(WalletBean data) {
                        // Success opens the password dialog; failure shows a toast.
                        showPayPwdDialog(data);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        ToastUtil.showToast("订单支付失败");
                    }
                });
    }

    @Override
    public void onGetOrderListSuccess(OrderTotal data) {
        // Both indicators are stopped whichever gesture started the request, so neither is left
        // running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (data!=null){
            // Page 1 replaces the list and later pages are appended. A null response changes
            // nothing, so page 1 does not clear the list in that case.
            if (pageNo == 1){
                mData.clear();
            }
            if (data.getData() != null){
                mData.addAll(data.getData());
                // With a page size of 10, a page of 10 rows turns load-more on and the next pull
                // asks for pageNumber 2. A page of 7 turns it off. A full page followed by an
                // empty one adds no rows and turns it off.
                if (data.getData().size() < LibConstant.PAGE_SIZ){
                    isCanLoadMore = false;
                    refreshLayout.setEnableLoadMore(isCanLoadMore);
                }else {
                    isCanLoadMore = true;
                    refreshLayout.setEnableLoadMore(isCanLoadMore);
                }
            }
        }
        // The empty or content state depends on the whole list, not on this page, so an empty
        // later page still shows content.
        if (mData.isEmpty()){
            showPageEmpty();
        }else {
            showPageContent();
        }
        // A full notify is needed because rows may have been cleared as well as added.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetOrderListFailed() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Only the error state is shown here; mData and the page counter are left as they were.
        showPageError();
    }

    @Override
    public void onAppPrePaySuccess(PrePayInfo info) {
        // A new PayPresenter is made for each prepay, and its outcome comes back through the
        // IPayView callbacks below.
        payPresenter = new PayPresenter(mContext,this);
        payPresenter.appPay(info,pay_type);
    }

    @Override
    public void onCancelOrderSuccess() {
        // A successful action changes the order's status on the server, so the list reloads from
        // page 1 instead of editing the row.
        pageNo = 1;
        loadData();
    }

    @Override
    public void onRemindSendOrderSuccess() {
        ToastUtil.showToast("已提醒商家发货");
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

    @Override
    public void onWalletPaySuccess(Object o) {
        ToastUtil.showToast("支付成功");
        pageNo = 1;
        loadData();
    }

    @Override
    public void onWalletPayFailed() {
        ToastUtil.showToast("订单支付失败");
    }


    @Override
    public void aliPaySuccess() {
        ToastUtil.showToast("支付成功");
        pageNo = 1;
        loadData();
    }

    /**
     * A cancelled payment gets the same toast as a failed one, and the list is not reloaded.
     */
    @Override
    public void aliPayCancel() {
        ToastUtil.showToast("订单支付失败");
    }

    @Override
    public void aliPayFailed() {
        ToastUtil.showToast("订单支付失败");
    }

    @Override
    public void wxPaySuccess() {
        ToastUtil.showToast("支付成功");
        pageNo = 1;
        loadData();
    }
}
