/*
 * Shows the signed-in user's cart grouped by seller, and lets them select items to either check
 * out or delete. The presenter returns a flat item list. onCartsGetSuccess groups it into
 * cartList, which the adapter shares by reference. updateAccountMoney then rebuilds the selection
 * list, the count and the total from the select flags. The right bar text decides what the submit
 * button does: checkout in MANAGE mode, delete after a confirm dialog in FINISH mode. The
 * user-info check and the login/logout events switch between the cart content and a login prompt.
 */
package com.garrizo.component_lvc_trade.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zentetro.common.base.BaseFragment;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.dialog.AffirmMessageDialog;
import com.zentetro.common.event.BaseEvent;
import com.zentetro.common.utils.CommonUtil;
import com.zentetro.common.utils.StringUtil;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.router.RouterUtils;
import com.garrizo.common_service.bean.CartItem;
import com.garrizo.common_service.bean.CartListItem;
import com.garrizo.common_service.bean.CartSubmit;
import com.garrizo.component_lvc_trade.R;
import com.garrizo.component_lvc_trade.adapter.CartAdapter;
import com.garrizo.component_lvc_trade.di.DaggerTradeFragmentComponent;
import com.garrizo.component_lvc_trade.di.TradeFragmentModule;
import com.garrizo.component_lvc_trade.ui.mvp.contract.CartContract;
import com.garrizo.component_lvc_trade.ui.mvp.presenter.CartPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.simple.eventbus.Subscriber;

/**
 * 购物车
 */
@Route(path = "/trade/cart")
public class CartFragment extends BaseFragment<CartPresenter> implements CartContract.View {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.recyclerView)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.checkbox_select_all)
    TextView checkboxSelectAll;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.ll_unlogin)
    LinearLayout llUnlogin;
    @BindView(R.id.ll_content)
    RelativeLayout llContent;
    @BindView(R.id.ll_total)
    LinearLayout ll_total;

    /**
     * Built once in initRecyclerView over cartList, so later changes to cartList show up after
     * notifyDataSetChanged.
     */
    private CartAdapter adapter;
    private List<CartItem> cartItemList = new ArrayList<>();
    /**
     * One entry per seller group; the adapter holds this same instance, so it is cleared and
     * refilled in place rather than reassigned.
     */
    private List<CartListItem> cartList = new ArrayList<>();
    /**
     * Derived from the select flags and only refreshed by updateAccountMoney; delete and checkout
     * both read it, so it reflects the last recompute.
     */
    private List<CartItem> selectedCartItemList = new ArrayList<>();

    /**
     * Mirrors whether every seller group is selected; updateAccountMoney overwrites whatever the
     * toggle set.
     */
    private boolean isSelectAll = false;
    private BigDecimal totalMoney = BigDecimal.ZERO;
    /**
     * Selected item count from the last recompute, shown on the submit button in both modes.
     */
    private int countNum;
    /**
     * The right bar text doubles as the mode flag. FINISH means delete mode and MANAGE means
     * checkout mode.
     */
    private static final String FINISH="完成";
    private static final String MANAGE="管理";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_cart;
    }

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {
        DaggerTradeFragmentComponent.builder()
                .appComponent(appComponent)
                .tradeFragmentModule(new TradeFragmentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On API 23 and above, when neither light-mode call succeeds, the placeholder view is
        // resized to the system status_bar_height dimension.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!StateAppBar.FlymeSetStatusBarLightMode(getActivity(), true) && !StateAppBar.setStatusBarLightMode(getActivity(), true)) {
                int id = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight;
                statusBarHeight = getActivity().getResources().getDimensionPixelSize(id);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                statusBarView .setLayoutParams(params);
            }
        }
    }

    /**
     * 初始化页面控件
     */
    @Override
    protected void initData() {
        setCurrentTitle("购物车");
        mBarLeftImageView.setVisibility(View.GONE);//隐藏返回按钮
        // Without user info, the cart content is hidden behind the login prompt, but the list and
        // listeners are still set up below so a later login event can show them.
        if (CommonUtil.getUserInfo()!=null){//有用户信息
            showAndSetBarRightText(MANAGE);
            llContent.setVisibility(View.VISIBLE);
            llUnlogin.setVisibility(View.GONE);
        }else{
            mBarRightImageView.setVisibility(View.GONE);
            llContent.setVisibility(View.GONE);
            llUnlogin.setVisibility(View.VISIBLE);
        }
        initRecyclerView();
        // Select-all pushes one flag to every group and every item, then recomputes. With an empty
        // cart the recompute sets isSelectAll back to false, so the icon stays unchecked.
        checkboxSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelectAll = !isSelectAll;
                checkboxSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(isSelectAll ? R.mipmap.icon_checked : R.mipmap.icon_unchecked, 0, 0, 0);
                if (isSelectAll) {
                    for (CartListItem cartListItem : cartList) {
                        cartListItem.setSelect(true);
                        if (cartListItem.getCartItemList() != null && !cartListItem.getCartItemList().isEmpty()) {
                            for (CartItem cartItem : cartListItem.getCartItemList()) {
                                cartItem.setSelect(true);
                            }
                        }
                    }
                } else {
                    for (CartListItem cartListItem : cartList) {
                        cartListItem.setSelect(false);
                        if (cartListItem.getCartItemList() != null && !cartListItem.getCartItemList().isEmpty()) {
                            for (CartItem cartItem : cartListItem.getCartItemList()) {
                                cartItem.setSelect(false);
                            }
                        }
                    }
                }
                updateAccountMoney();
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Wires the list to cartList. Pull-to-refresh refetches from the presenter, load-more is
     * disabled, and any checkbox change inside the adapter recomputes the totals.
     */
    private void initRecyclerView() {
        adapter = new CartAdapter(cartList);
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_divider_gray));
        rvList.addItemDecoration(divider);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getCarts();
            }
        });
        adapter.setOnSelectStatusChangedListener(new CartAdapter.OnSelectStatusChangedListener() {
            @Override
            public void onSelectStatusChanged() {
                updateAccountMoney();
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        if (CommonUtil.getUserInfo()!=null){
            getCarts();
        }
    }

    /**
     * Clears the shown groups before refetching, so stale items are not displayed while the
     * request runs. The groups are rebuilt from the response when it arrives.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (CommonUtil.getUserInfo()!=null){
            cartList.clear();
            adapter.notifyDataSetChanged();
            getCarts();
        }
    }

    /**
     * Swaps modes by rewriting the bar text that the other methods compare against. The button
     * label keeps the current countNum, and the total row is hidden while deleting.
     */
    @Override
    public void onRightTxtClicked(View v) {
        if (mBarRightTextView.getText().toString().equals(MANAGE)){
            mBarRightTextView.setText(FINISH);
            tvSubmit.setText("删除("+countNum+")");
            tvSubmit.setBackgroundResource(R.drawable.shape_cart_delete);
            ll_total.setVisibility(View.GONE);
        }else{
            mBarRightTextView.setText(MANAGE);
            tvSubmit.setText("结算("+countNum+")");
            tvSubmit.setBackgroundResource(R.drawable.shape_cart_submit);
            ll_total.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_login)
    void skip2Login(){
        RouterUtils.getInstance().build("/app/login").navigation(mContext);
    }

    @OnClick(R.id.tv_submit)
    void onClickSubmit() {
        // Checkout checks for an empty selection inside submitCart; delete checks here before
        // opening the dialog.
        if (mBarRightTextView.getText().toString().equals(MANAGE)){//结算
            submitCart();
        }else {//删除
            if (selectedCartItemList.size() > 0) {
                showDelDialog();
            }
        }
    }

    private void showDelDialog() {
        final AffirmMessageDialog affirmMessageDialog = new AffirmMessageDialog(mContext);
        affirmMessageDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the affirm button starts the delete, and the dialog is dismissed after the
                // request is sent.
                switch (v.getId()) {
                    case R.id.dialog_affirm_btn:
                        delCarts();
                        affirmMessageDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        affirmMessageDialog.show("确定删除吗");
    }

    /**
     * Walks every group and item. It counts selected groups for the select-all state and sums
     * selected items into the count and total. Example: group A is selected with items of 10.00
     * and 5.50 selected, and group B is unselected with one item of 3.999 selected. That gives a
     * count of 3, a total of 19.499 shown as ¥19.49, and select-all off because only 1 of 2 groups
     * is selected.
     */
    private void updateAccountMoney() {
        selectedCartItemList.clear();
        BigDecimal accountMoney = BigDecimal.ZERO;
        int cartItemNum = 0;
        int numberSize=0;
        for (CartListItem cartListItem : cartList) {
            if (cartListItem.isSelect()){
                numberSize++;
            }
            for (CartItem cartItem : cartListItem.getCartItemList()) {
                if (cartItem.isSelect()) {
                    selectedCartItemList.add(cartItem);
                    cartItemNum++;
                    accountMoney = accountMoney.add(cartItem.getTotalAmount());
                }
            }
        }
        countNum=cartItemNum;
        totalMoney = accountMoney;
        // Select-all follows the group flags, not the item flags; the non-zero check keeps an
        // empty cart from showing as all selected.
        if (numberSize==cartList.size()&&numberSize!=0){
            isSelectAll=true;
        }else {
            isSelectAll=false;
        }
        checkboxSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(isSelectAll ? R.mipmap.icon_checked : R.mipmap.icon_unchecked, 0, 0, 0);
        if (mBarRightTextView.getText().toString().equals(FINISH)){
            tvSubmit.setText("删除("+countNum+")");
        }else{
            tvSubmit.setText("结算("+countNum+")");
        }
        // ROUND_DOWN truncates to two decimals, so the shown total never exceeds the exact sum.
        tvTotalAmount.setText("¥" + accountMoney.setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
    }

    private void getCarts() {
        mPresenter.getCarts();
    }

    /**
     * Sends the ids of the last recomputed selection as one joined string; the list is rebuilt
     * when the reload after success triggers a recompute.
     */
    private void delCarts() {
        List<String> ids = new ArrayList<>();
        for (CartItem cartItem : selectedCartItemList) {
            ids.add(String.valueOf(cartItem.getId()));
        }
        mPresenter.delCart(StringUtil.listToString(ids));
    }

    /**
     * Checkout is limited to one seller. Items are scanned in order, and the second distinct
     * seller id stops it with a toast before anything is sent. Example: seller ids a, a, b collect
     * two ids, then b makes the set size 2 and the method returns. Grouping on screen uses seller
     * name, while this check uses seller id.
     */
    private void submitCart() {
        if (selectedCartItemList.isEmpty()) {
            return;
        }
        Set<String> sellerIds = new HashSet<>();
        List<String> ids = new ArrayList<>();
        if (!selectedCartItemList.isEmpty()) {
            for (CartItem cartItem : selectedCartItemList) {
                sellerIds.add(cartItem.getSellerId());
                if (sellerIds.size() > 1) {
                    ToastUtil.showToast("不同厂家店铺商品请分开下单");
                    return;
                }
                ids.add(String.valueOf(cartItem.getId()));
            }
        }
        mPresenter.submitCarts(StringUtil.listToString(ids));
    }

    /**
     * A null list empties the cart and resets the totals. Otherwise items are bucketed by seller
     * name, so group order follows HashMap iteration rather than server order.
     */
    @Override
    public void onCartsGetSuccess(List<CartItem> temList) {
        refreshLayout.finishRefresh();
        cartList.clear();
        if(temList==null){
            updateAccountMoney();
            adapter.notifyDataSetChanged();
            return;
        }
        Map<String, List<CartItem>> hashMap = new HashMap<>();
        for (CartItem cartItem : temList) {
            String sellerName = cartItem.getSellerName();
            if (hashMap.containsKey(sellerName)) {
                List<CartItem> cartItems = hashMap.get(sellerName);
                cartItems.add(cartItem);
            } else {
                List<CartItem> cartItems = new ArrayList<>();
                cartItems.add(cartItem);
                hashMap.put(sellerName, cartItems);
            }
        }
        for (Map.Entry<String, List<CartItem>> entry : hashMap.entrySet()) {
            String sellerName = entry.getKey();
            List<CartItem> value = entry.getValue();
            cartList.add(new CartListItem(sellerName, value));
        }
        // The groups are new objects, so the selection, count and total are recomputed from their
        // flags before redrawing.
        updateAccountMoney();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCartsFailed() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDelCartFailed() {

    }

    /**
     * Reloads the cart so the deleted items disappear and the totals are recomputed from fresh
     * data.
     */
    @Override
    public void onDelCartSuccess() {
        getCarts();
    }

    /**
     * Passes the server response to the submit-order screen under the key cartSubmit.
     */
    @Override
    public void onSubmitCartSuccess(CartSubmit data) {
        RouterUtils.getInstance().build("/trade/submitOrder")
                .withSerializable("cartSubmit", data)
                .navigation(mContext);
    }

    /**
     * Every BaseEvent reaches both subscribers, so each one filters on the event code. On login
     * the cart is shown and fetched immediately.
     */
    @Subscriber
    public void onUserLoginIn(BaseEvent event){
        if (event.getCode()== BaseEvent.EventCode.LOGIN_IN){
            showAndSetBarRightText(MANAGE);
            llContent.setVisibility(View.VISIBLE);
            llUnlogin.setVisibility(View.GONE);
            getCarts();
        }
    }

    @Subscriber
    public void onLoginOut(BaseEvent event){
        // On logout only the visibility changes; the loaded groups stay in cartList.
        if (event.getCode()== BaseEvent.EventCode.LOGIN_OUT){
            mBarRightImageView.setVisibility(View.GONE);
            llContent.setVisibility(View.GONE);
            llUnlogin.setVisibility(View.VISIBLE);
        }
    }
}
