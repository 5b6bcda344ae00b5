/*
 * Shows the booking cart as an expandable list of activity headers, product rows, spec rows and
 * invalid-product rows, tracks which rows are checked, and turns the checked rows of one activity
 * into an order. The presenter loads the cart into loadOrderListData, which refills two lists and
 * the adapter, and afterwards reports totals through loadTotalInfo, which sets the summary text
 * and enables the submit button. Check and count changes made in the list go to the presenter
 * along with the rows that wrapEntityList keeps, and the presenter answers with fresh totals. A
 * submit tap runs trySubmit, which runs the validators, picks an activity through
 * alertChooseSettlementIfNeeded and ends in commitOrder, which opens the order screen or the
 * deposit dialog. The parent cart fragment sends toolbar events to onCartClick, and those events
 * change which views show and how groups expand.
 */
package com.vallevel.platform.module.main.shoppingcart;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.cart.BookingCartItemAdapter;
import com.vallevel.platform.adapter.main.cart.BookingCartItemDecoration;
import com.vallevel.platform.bean.main.shoppingcart.ConfirmPreOrderBean;
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProduct;
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProductHeader;
import com.vallevel.platform.bean.main.shoppingcart.ReserveCartWareHouseBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductItemBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductSpecsBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveSkuBean;
import com.vallevel.platform.bean.main.shoppingcart.UpdateTabBean;
import com.vallevel.platform.module.base.BaseListFragment;
import com.vallevel.platform.module.confirmorder.ConfirmOrderActivity;
import com.vallevel.platform.module.main.shoppingcart.contract.BookingOrderContract;
import com.vallevel.platform.module.main.shoppingcart.model.SettlementEntity;
import com.vallevel.platform.module.main.shoppingcart.presenter.BookingShoppingCartPresenterImpl;
import com.vallevel.platform.module.main.shoppingcart.utils.BookingShoppingCartDataChecker;
import com.vallevel.platform.module.main.shoppingcart.utils.PreOrderAmountCalculator;
import com.vallevel.platform.module.main.shoppingcart.utils.ShoppingCartItemDiffHelper;
import com.vallevel.platform.module.main.shoppingcart.utils.ShoppingCartSubmitDataValidator;
import com.vallevel.platform.module.pay.PayCashierActivity;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.utils.rx.RxBus;
import com.vallevel.platform.utils.rx.event.BookingPreSkuEvent;
import com.vallevel.platform.utils.rx.event.ShoppingCartEvent;
import com.vallevel.platform.utils.rx.event.UpdateCartCountEvent;
import com.vallevel.platform.utils.rx.event.UpdateCommonDataEvent;
import com.vallevel.platform.widgets.SwipeItemLayout;
import com.vallevel.platform.widgets.dialog.cart.CommonMembersDialog;
import com.vallevel.ui.stickyitemdecoration.OnStickyChangeListener;
import com.vallevel.ui.stickyitemdecoration.StickyHeadContainer;
import com.vallevel.ui.stickyitemdecoration.StickyItemDecoration;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class BookingShoppingCartFragment
        extends BaseListFragment<MultiItemEntity, BookingOrderContract.Presenter>
        implements BookingOrderContract.View, OnBookingCartListener {
    @BindView(R.id.chk_normal_cart)
    CheckBox mAllChk;
    @BindView(R.id.rv_warehouse)
    RecyclerView mRecyclerView;
    private BookingCartItemAdapter mAdapter;
    /**
     * mItemEntityList becomes the adapter's data in loadOrderListData. tempEntityList is filled
     * after expandAll, so it keeps every row even when the adapter later collapses groups. The
     * adapter, the amount calculator and the validator's checker all hold the tempEntityList
     * instance, so it is cleared and refilled in place and never reassigned after initViews.
     */
    private List<MultiItemEntity> mItemEntityList, tempEntityList;
    private TextView warehouseNameTv, warehouseCountTv, tvTotalInfo;
    private CheckBox warehouseCheckBox, warehouseUpChk;
    private StickyHeadContainer stickContainer;
    /**
     * Holds the code of the last ShoppingCartEvent. While it is 2, expandActivity opens only the
     * clicked activity and folds its product rows.
     */
    private int cartEventCode = 0;
    private View mContainerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.btnSubmitPreOrder)
    Button btnSubmitPreOrder;
    @BindView(R.id.ll_clean)
    LinearLayout llClean;
    @BindView(R.id.ll_background)
    RelativeLayout ll_background;
    @BindView(R.id.rl_reserve_amount_total)
    ConstraintLayout rlReserveTotal;
    @BindView(R.id.tv_total_text)
    TextView tvTotalText;
    @BindView(R.id.tv_deposit_amount)
    TextView tvDepositAmount;
    /**
     * Filled by commitOrder with a single entry and read by bookingDepositPayment for the activity
     * id, so bookingDepositPayment must only run after commitOrder has added that entry.
     */
    ArrayList<ConfirmPreOrderBean> confirmOrderList;

    /**
     * Holds the cart row ids being submitted, each followed by a comma. commitOrder rebuilds it,
     * and bookingDepositPayment drops the last comma before passing it on.
     */
    private StringBuilder deleteSkuIds;
    private ShoppingCartSubmitDataValidator dataValidator;
    /**
     * The validators call this with a list index so the list can scroll to the row that failed a
     * check.
     */
    private final Function1<Integer, Unit> scrollAction = new Function1<Integer, Unit>() {
        @Override
        public Unit invoke(Integer integer) {
            scrollToProductPosition(integer);
            return null;
        }
    };
    /**
     * Called with the activity the user picks in the settlement chooser. It passes false, so an
     * activity that takes a deposit still goes to the deposit dialog.
     */
    private final Function1<SettlementEntity, Unit> settlementCallback = new Function1<SettlementEntity, Unit>() {
        @Override
        public Unit invoke(SettlementEntity settlementEntity) {
            commitOrder(settlementEntity.getId(), false);
            return null;
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers with the parent cart fragment so that its toolbar events reach onCartClick.
        // When the parent is some other kind of fragment, no events arrive.
        if (getParentFragment() instanceof ShoppingCartFragment) {
            ((ShoppingCartFragment) getParentFragment()).setOnBookingCartListener(this);
        }
    }

    public static BookingShoppingCartFragment newInstance() {
        Bundle args = new Bundle();
        BookingShoppingCartFragment fragment = new BookingShoppingCartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BookingOrderContract.Presenter createPresenter() {
        return new BookingShoppingCartPresenterImpl(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The checker gets the same tempEntityList instance that initViews creates, so it sees
        // every later refill. The list must already exist when this line runs.
        dataValidator = new ShoppingCartSubmitDataValidator(
                requireContext(),
                new BookingShoppingCartDataChecker(tempEntityList)
        );
        tvTotalInfo = mRootView.findViewById(R.id.tvPreCartTotalInfo);
    }


    @Override
    protected void initViews() {
        initStickHeader();
        btnSubmitPreOrder.setEnabled(false);

        mItemEntityList = new ArrayList<>();
        tempEntityList = new ArrayList<>();
        deleteSkuIds = new StringBuilder();

        // Totals are worked out from tempEntityList, which still holds rows that are collapsed out
        // of the adapter.
        amountCalculator = new PreOrderAmountCalculator(tempEntityList);


        mAdapter = new BookingCartItemAdapter(tempEntityList, mPresenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new BookingCartItemDecoration());
        mAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));

        // With no item animator and a view cache of zero, rows are rebound from their beans
        // whenever they come back on screen, so row views don't keep stale checkbox or count
        // state.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setItemViewCacheSize(0);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.requestFocus();
        StickyItemDecoration decoration = new StickyItemDecoration(stickContainer, 0);

        // The sticky header calls updateStickHeaderView with the position it is covering, and that
        // method fills the header views from the activity row there.
        stickContainer.setDataCallback(this::updateStickHeaderView);
        mRecyclerView.addItemDecoration(decoration);
        decoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            @Override
            public void onScrollable(int currentPosition) {
                stickContainer.scrollChild(currentPosition);
            }

            @Override
            public void onInVisible() {
            }
        });
        totalPrice = new BigDecimal(0);
        mAdapter.setOnAmountChangeListener(new BookingCartItemAdapter.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount, int position) {
                // Looks up the row in the adapter's current rows, which match the adapter position
                // even after rows have been collapsed.
                MultiItemEntity bean = mAdapter.getData().get(position);
                // Changing a spec's count also checks that spec. The new count goes to the server,
                // other listeners get an UpdateCartCountEvent, and setStandardChecked recomputes
                // check states and totals from the full row list.
                if (bean instanceof ReserveSkuBean) {
                    ((ReserveSkuBean) bean).setChecked(true);
                    ReserveSkuBean sku = (ReserveSkuBean) bean;
                    mPresenter.getUpdateCount(String.valueOf(sku.getId()), String.valueOf(sku.getActivity_id()), String.valueOf(amount));
                }
                RxBus.getIntanceBus().post(new UpdateCartCountEvent());
                mPresenter.setStandardChecked(wrapEntityList(tempEntityList));
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This branch reads the row from mItemEntityList, and it opens product detail only
                // when that row is a product row, item type 1.
                if (view.getId() == R.id.rl_product_name) {
                    MultiItemEntity entity = mItemEntityList.get(position);
                    if (entity.getItemType() == 1) {
                        ReserveProductItemBean bean = (ReserveProductItemBean) entity;
                        IntentUtil.lunchProductDetail(requireContext(), bean.getSale_product_id());
                    }

                } else if (view.getId() == R.id.checkbox_ware_house) {
                    // The checkbox has already toggled itself when this runs, so its isChecked
                    // value is the new state. That value is copied into the bean, and the
                    // presenter then spreads it across the activity's rows.
                    CheckBox checkBox = view.findViewById(R.id.checkbox_ware_house);
                    ReserveCartWareHouseBean bean = (ReserveCartWareHouseBean) mAdapter.getData().get(position);
                    bean.setChecked(checkBox.isChecked());
                    mPresenter.checkWarehouseState(checkBox.isChecked(), bean.getActivity_id(), wrapEntityList(tempEntityList));
                } else if (view.getId() == R.id.checkbox_product) {
                    CheckBox checkBox = view.findViewById(R.id.checkbox_product);
                    ReserveProductItemBean bean = (ReserveProductItemBean) mAdapter.getData().get(position);
                    bean.setChecked(checkBox.isChecked());
                    mPresenter.checkProductItemState(
                            checkBox.isChecked(),
                            bean.getActivity_id(),
                            bean.getSale_product_id(),
                            wrapEntityList(tempEntityList)
                    );
                } else if (view.getId() == R.id.checkbox_color) {
                    CheckBox checkBox = view.findViewById(R.id.checkbox_color);
                    ReserveProductSpecsBean childBean = (ReserveProductSpecsBean) mAdapter.getData().get(position);
                    childBean.setChecked(checkBox.isChecked());
                    mPresenter.checkSkuState(wrapEntityList(tempEntityList),childBean.getActivity_id());
                } else if (view.getId() == R.id.tv_delete) {
                    mPresenter.getRemoveProduct(mItemEntityList, position);
                } else if (view.getId() == R.id.chk_cart_hand) {
                    CheckBox checkBox = view.findViewById(R.id.chk_cart_hand);
                    ReserveProductSpecsBean bean = (ReserveProductSpecsBean) mAdapter.getData().get(position);
                    // The spec's new checked state is copied to each of its sizes before the
                    // presenter recomputes the activity, so the checkbox selects or clears every
                    // size at once.
                    bean.setChecked(checkBox.isChecked());
                    //更新适码项状态
                    for (int i = 0; i < bean.getSizeList().size(); i++) {
                        bean.getSizeList().get(i).setChecked(checkBox.isChecked());
                    }
                    mPresenter.checkSkuState(wrapEntityList(tempEntityList), bean.getActivity_id());
                } else if (view.getId() == R.id.tv_delete_sku_hand) {
                    // This delete reads the row from mItemEntityList by the clicked position and
                    // hands the spec bean to the presenter.
                    mPresenter._postDeleteHandSku((ReserveProductSpecsBean) mItemEntityList.get(position));
                } else if (view.getId() == R.id.iv_arrowIcon) {
                    // The arrow on an activity header toggles it, following the rules in
                    // expandActivity.
                    expandActivity(position);
                } else if (view.getId() == R.id.tv_delete_product) {
                    // Invalid-product rows and single sku rows are deleted by id through the
                    // presenter. The list is not changed here, and the reload after a successful
                    // delete refreshes it.
                    PreCartInvalidProduct infoBean = (PreCartInvalidProduct) mAdapter.getItem(position);
                    tryDeleteInvalidProduct(infoBean);
                } else if (view.getId() == R.id.btn_delete) {
                    tryDeleteSingleSku(mAdapter.getItem(position));
                }
            }
        });
        mAdapter.setOnHandSkuChangeListener(new BookingCartItemAdapter.OnHandSkuChangeListener() {
            @Override
            public void onDecrease(int postion) {
                mPresenter._handSkuDecrease(postion, (ReserveProductSpecsBean) mAdapter.getData().get(postion));
            }

            @Override
            public void onIncrease(int postion) {
                mPresenter._handSkuIncrease(postion, (ReserveProductSpecsBean) mAdapter.getData().get(postion));
            }

        });
        smartRefreshLayout.setEnableLoadMore(false);
        // throttleFirst lets through the first tap and drops any tap within the next second, so a
        // double tap can't submit twice. trySubmit runs only when checkUserState accepts the
        // current user.
        RxView.clicks(mRootView.findViewById(R.id.btnSubmitPreOrder)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (CommonUtil.getInstance().checkUserState(_mActivity)) {
                            trySubmit();
                        }
                    }
                });

        initRxBus();
        // Select-all reads the checkbox after it has toggled and applies that value to every
        // activity.
        mAllChk.setOnClickListener(view -> selectAll());
    }

    private void expandActivity(int position) {
        ReserveCartWareHouseBean bean = (ReserveCartWareHouseBean) mAdapter.getData().get(position);
        // A header that is already open is collapsed. Otherwise the header is opened normally, or
        // through the loop below while cartEventCode is 2.
        if (bean.isExpanded()) {
            mAdapter.collapse(position, true, true);
        } else {
            // 在采购单列表页时，展开事件需要判断，当且仅当一个展开
            if (cartEventCode == 2) {
                // 记录第一个展开活动的位置
                int lastExpandedActivityIndex = -1;
                boolean checked = false;
                // i starts at the top, but nothing changes until i reaches position. From there
                // the first header met, which is the clicked one, is expanded, each product row
                // after it is collapsed, and the walk returns at the next header. size() is read
                // on every pass, so rows inserted by the expand are walked too. For example, if
                // header 3 is clicked, it opens, its products are folded, and the walk stops at
                // the next activity.
                for (int i = 0; i < mItemEntityList.size(); i++) {
                    if (i == position) {
                        checked = true;
                    }
                    if (mItemEntityList.get(i).getItemType() == 0) {
                        if (checked) {
                            if (lastExpandedActivityIndex == -1) {
                                mAdapter.expand(i, true, true);
                                lastExpandedActivityIndex = i;
                            } else {
                                return;
                            }
                        }
                    }
                    //收起该活动下的一级分类
                    else if (mItemEntityList.get(i).getItemType() == 1) {
                        if (checked) {
                            mAdapter.collapse(i, true, true);
                        }
                    }
                }
            } else {
                mAdapter.expand(position, true, true);
            }
        }
    }

    //若该位置为活动项，则更新悬浮视图
    private void updateStickHeaderView(int position) {
        // This does nothing on an empty list or when the covered row is not an activity header. A
        // null activity name is shown as an empty title, and the warehouse count line is blank
        // unless the count is above zero.
        if (mAdapter.getData().size() > 0 && (mAdapter.getData().get(position)).getItemType() == 0) {

            ReserveCartWareHouseBean bean = (ReserveCartWareHouseBean) mAdapter.getData().get(position);
            String titleStr = bean.getActivity_name() != null ? bean.getActivity_name() : "";
            warehouseNameTv.setText(titleStr);
            warehouseCheckBox.setChecked(((ReserveCartWareHouseBean) mAdapter.getData().get(position)).checked);
            if (bean.getWarehouse_count() > 0) {
                warehouseCountTv.setText(getString(R.string.pre_cart_warehouse_count_title, String.valueOf(bean.getWarehouse_count())));
            } else {
                warehouseCountTv.setText("");
            }
            // The arrow checkbox is checked while the activity is collapsed. The container keeps
            // rounded top corners only while expanded, so it joins the rows below it.
            warehouseUpChk.setChecked(!bean.isExpanded());
            if (bean.isExpanded()) {
                mContainerView.setBackgroundResource(R.drawable.white_background_top_radius_10dp);
            } else {
                mContainerView.setBackgroundResource(R.drawable.card_list_item_background);
            }
            // The listeners are rebound on each update so they act on the position being covered
            // now, not one that has scrolled away.
            warehouseCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    performClickWarehouse(position);
                }
            });
            warehouseUpChk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClickWarehouseArrow(position);
                }
            });
        }
    }

    private void initStickHeader() {
        warehouseNameTv = mRootView.findViewById(R.id.tv_warehouse);
        warehouseCheckBox = mRootView.findViewById(R.id.checkbox_ware_house);
        warehouseUpChk = mRootView.findViewById(R.id.iv_arrowIcon);
        warehouseCountTv = mRootView.findViewById(R.id.tv_warehouse_count);
        mContainerView = mRootView.findViewById(R.id.rlWareHouseParent);
        stickContainer = mRootView.findViewById(R.id.sticky_container);

    }

    private void performClickWarehouse(int position) {
        ReserveCartWareHouseBean bean = (ReserveCartWareHouseBean) mAdapter.getData().get(position);
        // Toggles from the bean's own state rather than the header checkbox. The sticky header is
        // a copy of the row, so the bean holds the state that counts.
        bean.setChecked(!bean.isChecked());
        mPresenter.checkWarehouseState(bean.isChecked(), bean.getActivity_id(), wrapEntityList(tempEntityList));
    }

    private void performClickWarehouseArrow(int position) {
        // Scrolls first so the real header row is at the top, then expands or collapses it.
        scrollToProductPosition(position);
        expandActivity(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getCartData();
    }

    /**
     * Select all活动
     */
    private void selectAll() {
        // Each header calls checkWarehouseState with the same filtered list, so every activity
        // ends up with the select-all state.
        List<MultiItemEntity> checkedList = wrapEntityList(tempEntityList);
        boolean isChecked = mAllChk.isChecked();
        for (MultiItemEntity entity : checkedList) {
            if (entity.getItemType() == 0) {
                ReserveCartWareHouseBean bean = (ReserveCartWareHouseBean) entity;
                mPresenter.checkWarehouseState(isChecked, bean.getActivity_id(), checkedList);
            }
        }
    }

    private void tryDeleteSingleSku(MultiItemEntity item) {
        if (item instanceof ReserveSkuBean) {
            ReserveSkuBean skuBean = (ReserveSkuBean) item;
            mPresenter.deleteReserveProductSku(String.valueOf(skuBean.getId()), null);
        }
    }

    private void tryDeleteInvalidProduct(PreCartInvalidProduct product) {
        // A missing product id is sent as "-1" instead of failing on toString.
        Long productId = product.getProductId();
        if (productId == null) {
            productId = -1L;
        }
        mPresenter.deleteReserveProductSku(
                null,
                productId.toString()
        );
    }

    private PreOrderAmountCalculator amountCalculator;

    private void alertChooseSettlementIfNeeded() {
        List<PreOrderAmountCalculator.ActivityTotalInfo> groupInfoList =
                amountCalculator.groupSettlement();
        // No activity with a selection means nothing happens. One activity is submitted at once.
        // With two or more, the chooser lists each with its count, amount and deposit, and the
        // choice comes back through settlementCallback.
        if (groupInfoList.size() == 0) {
            return;
        }
        if (groupInfoList.size() == 1) {
            commitOrder(String.valueOf(groupInfoList.get(0).getActivity().getActivity_id()), false);
        } else {
            List<SettlementEntity> infoList = new ArrayList<>(groupInfoList.size());
            for (PreOrderAmountCalculator.ActivityTotalInfo info : groupInfoList) {
                ReserveCartWareHouseBean activity = info.getActivity();
                infoList.add(
                        new SettlementEntity(
                                String.valueOf(activity.getActivity_id()),
                                activity.getActivity_name(),
                                info.getCount(),
                                info.getAmount().toString(),
                                info.getDepositAmount().toString(),
                                info.getDeposit()
                        )
                );
            }
            PreOrderSettlementChooseFragment fragment =
                    PreOrderSettlementChooseFragment.newInstance(infoList);
            fragment.setCallback(settlementCallback);
            fragment.show(getChildFragmentManager(), null);
        }
    }

    private void trySubmit() {
        // The checks run in a fixed order, and each one stops submission by returning false. The
        // stock and purchase-limit checks can only stop it. The invalid sku and invalid product
        // checks also get the settlement step as a Runnable, which they may run themselves.
        if (!dataValidator.checkHasNoStorageProduct(scrollAction)) {
            return;
        }
        if (!dataValidator.checkPurchaseCountLimit(scrollAction)) {
            return;
        }
        Runnable call = new Runnable() {
            @Override
            public void run() {
                alertChooseSettlementIfNeeded();
            }
        };
        if (!dataValidator.checkHasInvalidSku(scrollAction, call)) {
            return;
        }
        // The invalid-product check runs only while select-all is checked.
        if (mAllChk.isChecked() && !dataValidator.checkHasInvalidProduct(call, scrollAction)) {
            return;
        }
        alertChooseSettlementIfNeeded();
    }

    private void scrollToProductPosition(int productIndex) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // Setting the offset to zero puts the target row at the very top. Other layout managers
        // just scroll it into view.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(productIndex, 0);
        } else {
            mRecyclerView.scrollToPosition(productIndex);
        }
    }

    private void initRxBus() {
        // A BookingPreSkuEvent from elsewhere deletes the skus it carries from the booking cart.
        // An UpdateCommonDataEvent reloads the cart.
        mPresenter.registerRxBus(BookingPreSkuEvent.class, new Consumer<BookingPreSkuEvent>() {
            @Override
            public void accept(BookingPreSkuEvent bookingPreSkuEvent) throws Exception {
                mPresenter.deleteReserveProductSku(bookingPreSkuEvent.getSkus(), null);
                LogUtils.d("BookingPreSkuEvent");
            }
        });
        mPresenter.registerRxBus(UpdateCommonDataEvent.class, new Consumer<UpdateCommonDataEvent>() {
            @Override
            public void accept(UpdateCommonDataEvent bookingPreSkuEvent) throws Exception {
                mPresenter.getCartData();
                LogUtils.d("接收到通知刷新问题-预定");
            }
        });
    }


    @Override
    protected void getData() {
        if (mPresenter != null) {
            mPresenter.getCartData();
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_reserve_purchase_order;
    }


    @Override
    public void loadRemoveCommon(String message) {
        // The submit button stays off until the reload after a delete reports new totals through
        // loadTotalInfo.
        btnSubmitPreOrder.setEnabled(false);
        onDeleteItemsSuccess();
        RxBus.getIntanceBus().post(new UpdateCartCountEvent());
    }

    private void onDeleteItemsSuccess() {
        mPresenter.getCartData();
    }


    @Override
    public void submitOrderSuccess(String orderId) {
        PayCashierActivity.Companion.lunchPayId(this, orderId);
    }

    @Override
    public void loadOrderListData(List<MultiItemEntity> itemEntityList) {
        mAllChk.setChecked(false);
        // Copies the old rows before both lists are cleared, so mergeDataSet can compare the rows
        // from before the refresh with the new ones.
        List<MultiItemEntity> originList = new ArrayList<>(tempEntityList.size());
        originList.addAll(tempEntityList);
        mItemEntityList.clear();
        tempEntityList.clear();
        mItemEntityList.addAll(itemEntityList);
        // The adapter takes mItemEntityList and expandAll opens every group. Only after that is
        // tempEntityList filled, so it holds the fully expanded rows.
        mAdapter.setNewData(mItemEntityList);
        mAdapter.expandAll();
        tempEntityList.addAll(mItemEntityList);
        // Check states are recomputed after the merge. UpdateTabBean code 1 is then posted on the
        // bus, and the pull-to-refresh spinner is stopped.
        ShoppingCartItemDiffHelper.mergeDataSet(originList, mItemEntityList);
        mPresenter.checkStandardState(wrapEntityList(tempEntityList));
        UpdateTabBean indexPosition = new UpdateTabBean();
        indexPosition.setCode(1);
        RxBus.getIntanceBus().post(indexPosition);
        smartRefreshLayout.finishRefresh();
        mAdapter.setEmptyView(R.layout.empty_pre_cart_layout, mRecyclerView);
        // The sticky header and background are hidden when the cart is empty or when its first row
        // is the invalid-product header (type 6), which means there is no activity header to pin.
        if (itemEntityList.size() == 0 || itemEntityList.get(0).getItemType() == 6) {
            stickContainer.setVisibility(View.GONE);
            ll_background.setVisibility(View.GONE);
        } else {
            stickContainer.setVisibility(View.VISIBLE);
            ll_background.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadTotalInfo(BigDecimal totalPrice, int totalQty, int waveRoomQty, String showDownPayBanner) {
        this.totalPrice = totalPrice;
        // Select-all follows the activity checks after each total update. Submit is enabled only
        // when at least one item is counted. For example, totalQty 0 disables it even if some rows
        // are checked.
        mAllChk.setChecked(isAllActivityChecked());
        if (totalQty == 0) {
            btnSubmitPreOrder.setEnabled(false);
        } else {
            btnSubmitPreOrder.setEnabled(true);
        }
        btnSubmitPreOrder.setText(getResources().getString(R.string.settle_accounts));
        bindAmountInfo(totalQty, totalPrice.toString(), showDownPayBanner);
        mAdapter.notifyDataSetChanged();
    }

    private boolean isAllActivityChecked() {
        // Returns false as soon as one activity header is unchecked. An empty list returns false,
        // so select-all is cleared when the cart is empty.
        for (MultiItemEntity bean : tempEntityList) {
            if (bean.getItemType() == 0) {
                if (!((ReserveCartWareHouseBean) bean).checked) {
                    return false;
                }
            }
        }
        return !tempEntityList.isEmpty();
    }

    @Override
    public void updataHandSku(int position) {
        mPresenter.checkStandardState(wrapEntityList(tempEntityList));
    }

    @Override
    public void loadUpdateCount(String activityId) {
    }

    private void alertDeleteInvalidProduct(Runnable deleteAction) {
        // Runs the delete action right away, with no prompt in between.
        deleteAction.run();
    }

    public void cleanInvalidProduct(String ids) {
        alertDeleteInvalidProduct(() -> {
            mPresenter.deleteReserveProductSku(null, ids);
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getCartData();
    }

    @Override
    public void onCartClick(ShoppingCartEvent event) {
        // Code 0 hides submit and the total bar and shows the clean bar. Code 1 brings back the
        // normal bottom bar. Code 2 folds every product row. Code 3 expands all. Any other code is
        // only stored.
        cartEventCode = event.getCode();
        switch (event.getCode()) {
            case 0:
                btnSubmitPreOrder.setVisibility(View.GONE);
                llClean.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the space of the total bar, so the layout
                // doesn't shift when the bars swap.
                rlReserveTotal.setVisibility(View.INVISIBLE);
                break;
            case 1:
                btnSubmitPreOrder.setVisibility(View.VISIBLE);
                llClean.setVisibility(View.GONE);
                rlReserveTotal.setVisibility(View.VISIBLE);
                break;
            case 2:
                //收起所有一级分类
                for (int i = 0; i < mItemEntityList.size(); i++) {
                    if (mItemEntityList.get(i).getItemType() == 1) {
                        mAdapter.collapse(i, false, false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case 3:
                mAdapter.expandAll();
                mAdapter.notifyDataSetChanged();
                break;
        }

    }

    private List<MultiItemEntity> wrapEntityList(List<MultiItemEntity> srcList) {
        // Returns a new list holding the same bean objects, keeping item types 0 to 5 and dropping
        // others, such as the invalid-product header (6). For example, [header 0, product 1,
        // invalid 6] becomes [header 0, product 1]. Checks set through the result change the rows
        // shown.
        ArrayList<MultiItemEntity> entityList = new ArrayList<>();
        for (MultiItemEntity entity : srcList) {
            switch (entity.getItemType()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    entityList.add(entity);
                    break;
            }
        }
        return entityList;
    }

    private BigDecimal totalPrice, downPayment = new BigDecimal(0);

    /**
     * tvTotalText gets the orange-coloured total, and tvPreCartTotalInfo gets the item count plus
     * a deposit note. The note is added only when the deposit parses as a number above zero. For
     * example, totalQty 3 with deposit "30.00" shows "共3件(含定金:¥30.00)", while "0" or text that is
     * not a number shows just "共3件".
     */
    private void bindAmountInfo(int totalQty, String price, String deposit) {
        SpannableStringBuilder mStringBuilder = new SpannableStringBuilder();
        mStringBuilder.append("合计:");
        mStringBuilder.append(
                String.format(Locale.CHINA, "¥%s", price),
                new ForegroundColorSpan(Color.parseColor("#FF4E00")),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        SpannableStringBuilder depositBuilder = new SpannableStringBuilder();
        try {
            if (new BigDecimal(deposit).compareTo(BigDecimal.ZERO) > 0) {
                depositBuilder.append("(含定金:");
                depositBuilder.append(
                        String.format(Locale.CHINA, "¥%s", deposit),
                        new ForegroundColorSpan(Color.parseColor("#FF4E00")),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                depositBuilder.append(")");
            }
        } catch (NumberFormatException ignored) {
        }
        tvTotalText.setText(mStringBuilder);

        //底部商品件数信息
        SpannableStringBuilder infoBuilder = new SpannableStringBuilder();
        infoBuilder.append(String.format(Locale.CHINA, "共%d件", totalQty));
        infoBuilder.append(depositBuilder);

        tvTotalInfo.setText(infoBuilder);
    }

    /**
     * commitOrder sets these for the activity being submitted, and bookingDepositPayment then puts
     * them in the dialog's arguments.
     */
    private String submitSkuId, sbSubmitCount;
    private int submitCount;

    private void bookingDepositPayment(String activityId) {
        PreOrderAmountCalculator.ActivityTotalInfo info =
                amountCalculator.calculateActivitySubmitInfo(activityId);

        Bundle mBundle = new Bundle();
        mBundle.putString("submitSkuId", submitSkuId);
        mBundle.putInt("submitCount", submitCount);
        mBundle.putString("sbSubmitCount", sbSubmitCount);
        // Both get(0) and the trimmed deleteSkuIds rely on commitOrder having added an entry and
        // at least one id before calling here.
        mBundle.putLong("activity_id", confirmOrderList.get(0).getActivity_id());
        mBundle.putString("money_original", info.getAmount().toString());
        mBundle.putString("paymentDeposit", info.getDeposit());
        mBundle.putString("downPayment", info.getDepositAmount().toString());
        mBundle.putString("deleteSkuIds", deleteSkuIds.substring(0, deleteSkuIds.length() - 1));
        mBundle.putString("money", info.getAmount().toString());
        mBundle.putInt("mbr_card", 1);

        CommonMembersDialog dialog = CommonMembersDialog.newInstance(mBundle);
        // Choosing full payment calls commitOrder again with isGifCard set to true, which skips
        // this dialog and goes straight to order confirmation.
        dialog.setOnFullPaymentListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                commitOrder(activityId, true);
                return null;
            }
        });
        dialog.show(getChildFragmentManager(), "CommonMembersDialog");
    }

    @OnClick({R.id.btnDeleted, R.id.btnCleanInValid})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDeleted:
                alertDeleteInvalidProduct(new Runnable() {
                    @Override
                    public void run() {
                        // Deletes every checked row in the filtered list through the presenter.
                        mPresenter.removeCheckedProductSku(wrapEntityList(tempEntityList));
                    }
                });
                break;
            case R.id.btnCleanInValid:
                Runnable delCallback = new Runnable() {
                    @Override
                    public void run() {
                        // The presenter clears the invalid rows from the filtered list. The ids
                        // from the invalid-product header are then deleted as well, and an empty
                        // id string skips that request.
                        mPresenter.cleanLoseProduct(wrapEntityList(tempEntityList));
                        String ids = buildInvalidProductIdsForDelete();
                        if (ids.length() > 0) {
                            mPresenter.deleteReserveProductSku(null, ids);
                        }
                    }
                };
                delCallback.run();
                break;
        }
    }

    //预约商品按下架项：只删除下架项
    private String buildInvalidProductIdsForDelete() {
        // Only the first invalid-product header is read.
        List<PreCartInvalidProduct> invalidProductList = null;
        for (MultiItemEntity itemEntity : tempEntityList) {
            if (itemEntity.getItemType() == 6) {
                invalidProductList = ((PreCartInvalidProductHeader) itemEntity).getInvalidProducts();
                break;
            }
        }
        StringBuilder sb = new StringBuilder();
        if (invalidProductList != null) {
            for (PreCartInvalidProduct p: invalidProductList) {
                // Products with no id are skipped. For example, ids 5, null and 9 give "5,9", and
                // no usable ids give "".
                if (p.getProductId() == null) {
                    continue;
                }
                sb.append(p.getProductId().toString());
                sb.append(",");
            }
            if (sb.length() > 0) {
                return sb.substring(0, sb.length() - 1);
            }
        }
        return "";
    }

    private void commitOrder(String activityId, boolean isGifCard) {
        // The counters and buffers are reset because commitOrder runs once for each submission and
        // can run again for the same activity from the deposit dialog.
        submitCount = 0;
        deleteSkuIds.setLength(0);
        if (confirmOrderList == null) {
            confirmOrderList = new ArrayList<>();
        } else {
            confirmOrderList.clear();
        }

        StringBuilder skuIds = new StringBuilder();
        StringBuilder itemCount = new StringBuilder();
        ReserveCartWareHouseBean activity = null;
        // Walks all non-invalid rows. The header whose id matches activityId supplies the deposit
        // percentage. Spec rows of types 2 and 5 from that activity add their sizes, but only when
        // the spec is checked.
        List<MultiItemEntity> allWrappedEntities = wrapEntityList(tempEntityList);
        ConfirmPreOrderBean preOrderBean = new ConfirmPreOrderBean();

        for (int index = 0; index < allWrappedEntities.size(); index++) {
            MultiItemEntity entity = allWrappedEntities.get(index);
            if (entity.getItemType() == 0) {
                ReserveCartWareHouseBean bean = (ReserveCartWareHouseBean) entity;
                if (Objects.equals(String.valueOf(bean.getActivity_id()), activityId)) {
                    activity = bean;
                }
            } else if (entity.getItemType() == 2) {
                ReserveProductSpecsBean bean = (ReserveProductSpecsBean) entity;
                if (Objects.equals(String.valueOf(bean.getActivity_id()), activityId)) {
                    if (!bean.isChecked()) {
                        continue;
                    }
                    preOrderBean.setActivity_id(bean.getActivity_id());
                    for (ReserveSkuBean sku : bean.getSizeList()) {
                        // Only sizes with valid_flag 1 are sent. For example, checked sizes with
                        // ids 11 and 12, skus A and B, and counts 2 and 3 give skuIds "A,B",
                        // counts "2,3", deleteSkuIds "11,12," and submitCount 5.
                        if (sku.getValid_flag() == 1) {
                            String skuId = sku.getProduct_sku();
                            int count = sku.getCount();
                            deleteSkuIds.append(sku.getId());
                            deleteSkuIds.append(",");
                            submitCount += count;
                            skuIds.append(skuId);
                            skuIds.append(",");
                            itemCount.append(count);
                            itemCount.append(",");
                        }
                    }
                }
            } else if (entity.getItemType() == 5) {
                ReserveProductSpecsBean bean = (ReserveProductSpecsBean) entity;
                if (Objects.equals(String.valueOf(bean.getActivity_id()), activityId)) {
                    if (!bean.isChecked()) {
                        continue;
                    }
                    preOrderBean.setActivity_id(bean.getActivity_id());
                    for (ReserveSkuBean sku : bean.getSizeList()) {
                        if (sku.getValid_flag() == 1) {
                            String skuId = sku.getProduct_sku();
                            int count = sku.getCount();
                            deleteSkuIds.append(sku.getId());
                            deleteSkuIds.append(",");
                            submitCount += count;
                            skuIds.append(skuId);
                            skuIds.append(",");
                            itemCount.append(count);
                            itemCount.append(",");
                        }
                    }
                }
            }

        }
        // When no valid size was collected, nothing is submitted and the screen stays as it is.
        if (!TextUtils.isEmpty(skuIds) && !TextUtils.isEmpty(itemCount)) {
            submitSkuId = skuIds.substring(0, skuIds.length() - 1);
            sbSubmitCount = itemCount.substring(0, itemCount.length() - 1);
            preOrderBean.setOrder_sku_ids(submitSkuId);
            preOrderBean.setOrder_sku_counts(sbSubmitCount);
            confirmOrderList.add(preOrderBean);
            boolean hasDeposit = false;
            try {
                // Only a percentage strictly between 0 and 1 counts as a deposit. For example,
                // "0.3" opens the deposit dialog, while "0", "1" or text that is not a number goes
                // straight to confirmation.
                float deposit = Float.parseFloat(activity.getDeposit_percent());
                if (deposit > 0 && deposit < 1) {
                    hasDeposit = true;
                }
            } catch (NumberFormatException ignored) {
            }
            if (hasDeposit && !isGifCard) {
                bookingDepositPayment(activityId);
            } else {
                //直接进入确认订单
                ConfirmOrderActivity.cartBookingLunch(requireContext(), preOrderBean);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Bus subscriptions are dropped before the fragment is destroyed, so events stop reaching
        // a dead view.
        mPresenter.unregisterRxBus();
        super.onDestroy();
    }
}
