/*
 * Shows the normal cart from two row lists: mItemEntityList is what the adapter displays, and it
 * shrinks when rows fold, while tempEntityList keeps every row for the presenter's check and count
 * calls and for the submit checks. getData asks the presenter for the cart, and loadOrderListData
 * rebuilds both lists, carries the old checks over and asks for new totals, which arrive in
 * loadTotalInfo. Check boxes, count changes and deletions update the row beans or go to the
 * presenter, and every deletion comes back through loadRemoveCommon, which reloads the cart. The
 * settle button runs the validator checks in trySubmit before settle collects the checked lines.
 * The parent ShoppingCartFragment sends toolbar codes to onCartClick.
 */
package com.vallevel.platform.module.main.shoppingcart;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.cart.BookingCartItemDecoration;
import com.vallevel.platform.adapter.main.cart.NormalCartItemAdapter;
import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean;
import com.vallevel.platform.bean.main.shoppingcart.BuyoutConfirmProductListBean;
import com.vallevel.platform.bean.main.shoppingcart.CartProductSkuBean;
import com.vallevel.platform.bean.main.shoppingcart.CommonCartWarehouseBean;
import com.vallevel.platform.bean.main.shoppingcart.CommonProductBean;
import com.vallevel.platform.bean.main.shoppingcart.InvalidProduct;
import com.vallevel.platform.bean.main.shoppingcart.NormalCartHandSkuBean;
import com.vallevel.platform.bean.main.shoppingcart.UpdateTabBean;
import com.vallevel.platform.module.base.BaseListFragment;
import com.vallevel.platform.module.confirmorder.v2.NewConfirmOrderActivity;
import com.vallevel.platform.module.main.shoppingcart.contract.NormalOrderContract;
import com.vallevel.platform.module.main.shoppingcart.presenter.NormalShoppingCartPresenterImpl;
import com.vallevel.platform.module.main.shoppingcart.utils.NormalCartDataUpdateHelper;
import com.vallevel.platform.module.main.shoppingcart.utils.NormalShoppingCartDataChecker;
import com.vallevel.platform.module.main.shoppingcart.utils.ShoppingCartItemDiffHelper;
import com.vallevel.platform.module.main.shoppingcart.utils.ShoppingCartSubmitDataValidator;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.utils.rx.RxBus;
import com.vallevel.platform.utils.rx.event.DeleteSkuEvent;
import com.vallevel.platform.utils.rx.event.ShoppingCartEvent;
import com.vallevel.platform.utils.rx.event.UpdateCartCountEvent;
import com.vallevel.platform.utils.rx.event.UpdateCommonDataEvent;
import com.vallevel.platform.v2.utils.NavHelper;
import com.vallevel.platform.widgets.SwipeItemLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The normal cart (采购单): products by warehouse, each with its lines (or its hand-picked specs)
 * and subtotal, then the products no longer on sale. Lines are checked, counted up and down and
 * removed here; the checked ones are settled on the confirm-order screen. The cart toolbar above
 * switches edit mode (remove instead of settle) and folds the products.
 */
public class NormalShoppingCartFragment extends BaseListFragment<MultiItemEntity, NormalOrderContract.Presenter>
        implements NormalOrderContract.View, OnNormalCartClickListener {

    private static final String CART_JSON_PARAMS = "cart_json_params";

    RecyclerView mRecyclerView;
    /**
     * onCartClick hides this in edit mode (INVISIBLE, so it keeps its space) and shows it again in
     * settle mode, while llClean always takes the opposite state.
     */
    View cartTotalInfoView;
    LinearLayout llClean;
    CheckBox mAllChk;
    TextView tvTotalMoney;
    TextView totalCountTv;
    Button btnSettlement;
    RelativeLayout ll_bottom_layout;

    private NormalCartItemAdapter mAdapter;
    /** The adapter's rows: they follow folding. */
    private final List<MultiItemEntity> mItemEntityList = new ArrayList<>();
    /** Every row, folded ones too; the checks and totals read this one. */
    private final List<MultiItemEntity> tempEntityList = new ArrayList<>();
    /**
     * Created in initViews over a checker of tempEntityList, so its checks also see lines inside
     * folded products.
     */
    private ShoppingCartSubmitDataValidator dataValidator;
    /**
     * Created in onAttach, which runs before onResume reads it.
     */
    private NormalCartDataUpdateHelper updateHelper;

    /**
     * Passed to each validator check in trySubmit; called with an adapter position, it scrolls
     * that row to the top of the list.
     */
    private final Function1<Integer, Unit> scrollAction = new Function1<Integer, Unit>() {
        @Override
        public Unit invoke(Integer position) {
            scrollToProductPosition(position);
            return null;
        }
    };

    /**
     * jsonParamsStr: the parameters a link to the cart carries (kept with the fragment).
     */
    public static NormalShoppingCartFragment newInstance(String jsonParamsStr) {
        // Storing the parameters in the fragment arguments keeps them when the system recreates
        // the fragment.
        Bundle args = new Bundle();
        args.putString(CART_JSON_PARAMS, jsonParamsStr);
        NormalShoppingCartFragment fragment = new NormalShoppingCartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Toolbar codes reach onCartClick only when this fragment is nested in a
        // ShoppingCartFragment.
        if (getParentFragment() instanceof ShoppingCartFragment) {
            ((ShoppingCartFragment) getParentFragment()).setOnCartClickListener(this);
        }
        updateHelper = new NormalCartDataUpdateHelper(context);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_normal_shopping_cart;
    }

    @Override
    protected NormalOrderContract.Presenter createPresenter() {
        return new NormalShoppingCartPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        // The checker receives the same list object that loadOrderListData later clears and
        // refills, and the field is never reassigned.
        dataValidator = new ShoppingCartSubmitDataValidator(requireContext(), new NormalShoppingCartDataChecker(tempEntityList));
        mAdapter = new NormalCartItemAdapter(mItemEntityList, mPresenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new BookingCartItemDecoration());
        // With no item animator, row changes and folds are applied without animation.
        mRecyclerView.setItemAnimator(null);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Lets rows slide open to show their swipe menu, where the tv_delete button is.
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        // The cart arrives in a single load, so only pull-to-refresh is enabled, and onLoadMore
        // does nothing.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        // Stays disabled until loadTotalInfo reports a checked count above zero.
        btnSettlement.setEnabled(false);
        // position indexes the displayed rows. Only a plain line sends its new count to the
        // server, but every change asks for new totals.
        mAdapter.setOnAmountChangeListener((view, amount, position) -> {
            MultiItemEntity item = mAdapter.getData().get(position);
            if (item instanceof CartProductSkuBean) {
                CartProductSkuBean sku = (CartProductSkuBean) item;
                mPresenter.getUpdateCount(String.valueOf(sku.getId()), String.valueOf(sku.getCount()));
            }
            mPresenter.checkStandardState(tempEntityList);
        });
        // Both callbacks assume that the row at position is a hand-picked spec.
        mAdapter.setOnHandSkuChangeListener(new NormalCartItemAdapter.OnHandSkuChangeListener() {
            @Override
            public void onIncrease(int position) {
                changeHandSkuCount((NormalCartHandSkuBean) mAdapter.getData().get(position), 1);
            }

            @Override
            public void onDecrease(int position) {
                changeHandSkuCount((NormalCartHandSkuBean) mAdapter.getData().get(position), -1);
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(view, position));
        // By the time the click listener runs, the box already holds its new state, so that state
        // is applied to every row.
        mAllChk.setOnClickListener(view -> mPresenter.checkAll(mAllChk.isChecked(), tempEntityList));
        // The user-state check comes first, so trySubmit runs only when it passes.
        btnSettlement.setOnClickListener(view -> {
            if (CommonUtil.getInstance().checkUserState(_mActivity)) {
                trySubmit();
            }
        });
        // Any UpdateCommonDataEvent reloads the whole cart.
        mPresenter.registerRxBus(UpdateCommonDataEvent.class, event -> getData());
        // The lines settled here leave the cart once their order is placed (the confirm pages post them).
        mPresenter.registerRxBus(DeleteSkuEvent.class, this::onOrdered);
        // onOrdered is also an EventBus subscriber. Registration is skipped when it is already in
        // place, because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reached from both RxBus and EventBus. The event's ids are removed as cart lines, with no
     * product ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrdered(DeleteSkuEvent event) {
        mPresenter.deleteCommonProductSku(event.getIds(), null);
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in initViews, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * position indexes the displayed rows. Each branch casts the row to the bean type that owns
     * the clicked view id, and the check branches then ask the presenter to recompute states over
     * all rows.
     */
    private void onItemChildClick(View view, int position) {
        MultiItemEntity item = mAdapter.getData().get(position);
        int id = view.getId();
        if (id == R.id.checkbox_ware_house) {
            CommonCartWarehouseBean warehouse = (CommonCartWarehouseBean) item;
            mPresenter.checkWarehouseState(((CheckBox) view).isChecked(), warehouse.getWarehouseId(), tempEntityList);
        } else if (id == R.id.iv_arrowIcon) {
            CommonCartWarehouseBean warehouse = (CommonCartWarehouseBean) item;
            // The arrow toggles the warehouse's fold, with animation and adapter notification.
            if (warehouse.isExpanded()) {
                mAdapter.collapse(position, true, true);
            } else {
                mAdapter.expand(position, true, true);
            }
        } else if (id == R.id.checkbox_product) {
            mPresenter.checkProductState(((CheckBox) view).isChecked(), item, tempEntityList);
        } else if (id == R.id.checkbox_collect) {
            CartProductSkuBean sku = (CartProductSkuBean) item;
            sku.setChecked(((CheckBox) view).isChecked());
            mPresenter.checkStandardState(tempEntityList);
        } else if (id == R.id.chk_cart_hand) {
            NormalCartHandSkuBean hand = (NormalCartHandSkuBean) item;
            hand.setChecked(((CheckBox) view).isChecked());
            mPresenter.checkStandardState(tempEntityList);
        } else if (id == R.id.tv_delete) {
            // The product's swipe menu: all its lines go.
            CommonProductBean product = (CommonProductBean) item;
            mPresenter.deleteCommonProductSku(joinIds(product.getProduct_size_list()), null);
        } else if (id == R.id.tv_like_product) {
            NavHelper.INSTANCE.navToLikeProduct(requireContext(), ((CommonProductBean) item).getSale_product_id());
        } else if (id == R.id.rl_product_name) {
            IntentUtil.lunchProductDetail(requireContext(), ((CommonProductBean) item).getSale_product_id());
        } else if (id == R.id.tv_delete_sku || id == R.id.btn_delete) {
            CartProductSkuBean sku = (CartProductSkuBean) item;
            mPresenter.deleteCommonProductSku(String.valueOf(sku.getId()), null);
        } else if (id == R.id.tv_delete_sku_hand) {
            NormalCartHandSkuBean hand = (NormalCartHandSkuBean) item;
            // A hand-picked spec is removed as all of its sizes together.
            mPresenter.deleteCommonProductSku(joinIds(hand.getProduct_size_list()), null);
        } else if (id == R.id.tv_delete_product) {
            Long productId = ((InvalidProduct) item).getProductId();
            // A product with no id is sent as "-1" in place of a product id list.
            mPresenter.deleteCommonProductSku(null, String.valueOf(productId == null ? -1L : productId));
        }
    }

    /**
     * The +/- of a hand-picked spec: every size moves to the largest count plus (or minus) one,
     * never below 1, and the spec is checked.
     */
    private void changeHandSkuCount(NormalCartHandSkuBean hand, int step) {
        // Starts from 0, so an empty size list leaves max at 0.
        int max = 0;
        for (CartProductSkuBean sku : hand.getProduct_size_list()) {
            max = Math.max(max, sku.getCount());
        }
        // Example: counts [2,3] with step +1 give target 4, and both sizes become 4; with step -1
        // the target is 2, and only the size at 3 moves, leaving [2,2]; [1,1] with step -1 stays
        // at [1,1].
        int target = Math.max(1, max + step);
        StringBuilder ids = new StringBuilder();
        StringBuilder counts = new StringBuilder();
        for (CartProductSkuBean sku : hand.getProduct_size_list()) {
            // When decreasing, only the sizes at the largest count move, which evens the spec out
            // before any size goes lower.
            if (step > 0 || sku.getCount() == max) {
                sku.setCount(target);
            }
            // Ids and counts are appended in the same order so the server can pair them; the
            // trailing comma is cut off when they are sent.
            ids.append(sku.getId()).append(",");
            counts.append(sku.getCount()).append(",");
        }
        hand.setChecked(true);
        // With no sizes, no update is sent, but the spec is still checked and the totals are
        // recomputed.
        if (ids.length() > 0) {
            mPresenter.getUpdateCount(ids.substring(0, ids.length() - 1), counts.substring(0, counts.length() - 1));
        }
        mPresenter.checkStandardState(tempEntityList);
    }

    /**
     * Joins the line ids with commas and no trailing comma; an empty list gives an empty string.
     */
    private static String joinIds(List<CartProductSkuBean> skus) {
        StringBuilder ids = new StringBuilder();
        for (CartProductSkuBean sku : skus) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(sku.getId());
        }
        return ids.toString();
    }

    /** The invalid products' clear button: all their lines go. */
    public void cleanInvalidProduct(String productIds) {
        // A null or empty id list sends nothing.
        if (productIds != null && productIds.length() > 0) {
            mPresenter.deleteCommonProductSku(null, productIds);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Products were added on another screen since the cart last loaded.
        if (updateHelper.consumeNeedUpdate()) {
            getData();
        }
    }

    @Override
    public void getData() {
        // Does nothing while no presenter is attached.
        if (mPresenter != null) {
            mPresenter.getCartData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    public void loadOrderListData(List<MultiItemEntity> itemEntityList) {
        // The old rows are copied before clearing so that mergeDataSet can carry their checks
        // over.
        List<MultiItemEntity> originList = new ArrayList<>(tempEntityList);
        mItemEntityList.clear();
        tempEntityList.clear();
        mItemEntityList.addAll(itemEntityList);
        mAdapter.setNewData(mItemEntityList);
        // All products are unfolded on each load.
        mAdapter.expandAll();
        // Filled after expandAll, so it holds the rows as they stand when fully expanded.
        tempEntityList.addAll(mItemEntityList);
        // Checked lines stay checked across a reload.
        ShoppingCartItemDiffHelper.mergeDataSet(originList, tempEntityList);
        mPresenter.checkStandardState(tempEntityList);
        UpdateTabBean tabBean = new UpdateTabBean();
        tabBean.setCode(0);
        RxBus.getIntanceBus().post(tabBean);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        // The empty view is set after the data is in place.
        mAdapter.setEmptyView(R.layout.empty_pre_cart_layout, mRecyclerView);
    }

    @Override
    public void loadTotalInfo(BigDecimal totalPrice, int totalQty) {
        // Takes the checked state of each valid warehouse and stops at the first unchecked one.
        // Example: checked, checked gives true; checked, unchecked gives false. With no valid
        // warehouse it stays false.
        boolean allChecked = false;
        for (MultiItemEntity item : tempEntityList) {
            if (item instanceof CommonCartWarehouseBean && ((CommonCartWarehouseBean) item).isIs_vaild()) {
                allChecked = ((CommonCartWarehouseBean) item).isChecked();
                if (!allChecked) {
                    break;
                }
            }
        }
        mAllChk.setChecked(allChecked);
        SpannableStringBuilder money = new SpannableStringBuilder("合计:");
        // Only the amount carries the colour; the BigDecimal is printed with toString, so its
        // scale shows as received.
        money.append(String.format(Locale.CHINA, "¥%s", totalPrice.toString()),
                new ForegroundColorSpan(Color.parseColor("#FF4E00")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTotalMoney.setText(money);
        totalCountTv.setText(String.format(Locale.CHINA, "共%d件", totalQty));
        // Settling needs at least one checked piece.
        btnSettlement.setEnabled(totalQty > 0);
        // Redraws every row so that the check boxes show the states the presenter has just set.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadRemoveCommon(String message) {
        // The message is not read; the cart is always reloaded, and other screens are told that
        // the count changed.
        getData();
        RxBus.getIntanceBus().post(new UpdateCartCountEvent());
    }

    @Override
    public void onCartClick(ShoppingCartEvent event) {
        // Code 0 enters edit mode (clean-up area instead of settle), 1 returns to settle mode, 2
        // folds every product, 3 unfolds them all, and any other code is ignored.
        switch (event.getCode()) {
            case 0:
                btnSettlement.setVisibility(View.GONE);
                cartTotalInfoView.setVisibility(View.INVISIBLE);
                llClean.setVisibility(View.VISIBLE);
                break;
            case 1:
                btnSettlement.setVisibility(View.VISIBLE);
                cartTotalInfoView.setVisibility(View.VISIBLE);
                llClean.setVisibility(View.GONE);
                break;
            case 2:
                // Fold every product, from the last row up so the positions above stay valid.
                for (int i = mItemEntityList.size() - 1; i >= 0; i--) {
                    if (mItemEntityList.get(i).getItemType() == NormalCartItemAdapter.TYPE_ITEM_NUMBER) {
                        mAdapter.collapse(i, false, false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case 3:
                mAdapter.expandAll();
                break;
            default:
                break;
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_clean_up) {
            // Clear the invalid: the products no longer on sale and the invalid lines.
            StringBuilder productIds = new StringBuilder();
            StringBuilder lineIds = new StringBuilder();
            for (MultiItemEntity item : tempEntityList) {
                // Products no longer on sale go by product id and are skipped when they have none.
                // Lines with valid_flag 0 under products still on sale go by line id.
                if (item instanceof InvalidProduct && ((InvalidProduct) item).getProductId() != null) {
                    productIds.append(((InvalidProduct) item).getProductId()).append(",");
                } else if (item instanceof CommonProductBean) {
                    for (CartProductSkuBean sku : ((CommonProductBean) item).getProduct_size_list()) {
                        if (sku.getValid_flag() == 0) {
                            lineIds.append(sku.getId()).append(",");
                        }
                    }
                }
            }
            // When nothing is found, a message is shown and no request is sent.
            if (productIds.length() == 0 && lineIds.length() == 0) {
                showMessage("没有失效商品");
                return;
            }
            // Trailing commas are cut off, and an empty list is sent as null. Example: invalid
            // products 7 and 9 with no invalid lines give (null, "7,9").
            mPresenter.deleteCommonProductSku(
                    lineIds.length() > 0 ? lineIds.substring(0, lineIds.length() - 1) : null,
                    productIds.length() > 0 ? productIds.substring(0, productIds.length() - 1) : null);
        } else if (id == R.id.tv_delete) {
            // Edit mode's delete removes whatever is checked, across all rows including folded
            // ones.
            mPresenter.removeCheckedProductSku(tempEntityList);
        }
    }

    private void trySubmit() {
        // The checks run in this order, and the first one that returns false ends the submit.
        if (!dataValidator.checkHasNoStorageProduct(scrollAction)) {
            return;
        }
        if (!dataValidator.checkPurchaseCountLimit(scrollAction)) {
            return;
        }
        Runnable settle = this::settle;
        // These two checks are also given settle; when they return false, trySubmit does not
        // settle by itself.
        if (!dataValidator.checkHasInvalidSku(scrollAction, settle)) {
            return;
        }
        // Invalid products are checked only when the all-check box is on.
        if (mAllChk.isChecked() && !dataValidator.checkHasInvalidProduct(settle, scrollAction)) {
            return;
        }
        settle();
    }

    /**
     * The checked valid lines, per warehouse and product, go to the confirm-order screen; their
     * cart lines are removed once the order is made.
     */
    private void settle() {
        ArrayList<ConfirmOrderBean> orders = new ArrayList<>();
        StringBuilder cartIds = new StringBuilder();
        ConfirmOrderBean order = null;
        // Rows are read in list order: each warehouse row starts a new order, and the product rows
        // after it fill that order.
        for (MultiItemEntity item : tempEntityList) {
            if (item instanceof CommonCartWarehouseBean) {
                order = null;
                CommonCartWarehouseBean warehouse = (CommonCartWarehouseBean) item;
                // A warehouse without an id leaves order null, so its products are skipped until
                // the next warehouse.
                if (warehouse.getWarehouseId() == null) {
                    continue;
                }
                order = new ConfirmOrderBean();
                order.setWarehouse_id(warehouse.getWarehouseId());
                order.setProduct_list(new ArrayList<>());
            } else if (item instanceof CommonProductBean && order != null) {
                CommonProductBean product = (CommonProductBean) item;
                StringBuilder ids = new StringBuilder();
                StringBuilder counts = new StringBuilder();
                StringBuilder moneys = new StringBuilder();
                for (CartProductSkuBean sku : product.getProduct_size_list()) {
                    // Only lines that are checked and have valid_flag 1 are settled.
                    if (!sku.isChecked() || sku.getValid_flag() != 1) {
                        continue;
                    }
                    // The three strings get their separators together, so their entries stay
                    // aligned. Example: one checked valid line with SKU id 11, count 2 and sale
                    // price 5.00 gives "11", "2", "5.00".
                    if (ids.length() > 0) {
                        ids.append(",");
                        counts.append(",");
                        moneys.append(",");
                    }
                    // The order gets the product SKU id, while cartIds collects the cart line id
                    // used for removal after ordering.
                    ids.append(sku.getProduct_sku_id());
                    counts.append(sku.getCount());
                    moneys.append(sku.getProduct_prize_sale());
                    cartIds.append(sku.getId()).append(",");
                }
                // A product with no qualifying line adds nothing to the order.
                if (ids.length() == 0) {
                    continue;
                }
                BuyoutConfirmProductListBean productBean = new BuyoutConfirmProductListBean();
                productBean.setSale_product_id(product.getSale_product_id());
                productBean.setProduct_sku_ids(ids.toString());
                productBean.setProduct_sku_counts(counts.toString());
                productBean.setProduct_sku_moneys(moneys.toString());
                order.getProduct_list().add(productBean);
                // An order is listed once, on its first product, so warehouses with nothing chosen
                // never appear.
                if (!orders.contains(order)) {
                    orders.add(order);
                }
            }
        }
        // Orders stay empty until a line has been added, so past this check cartIds ends with a
        // comma to cut off.
        if (orders.isEmpty()) {
            showMessage("请选择要结算的商品");
            return;
        }
        NewConfirmOrderActivity.cartNormalLunch(requireContext(), orders, cartIds.substring(0, cartIds.length() - 1));
    }

    private void scrollToProductPosition(int position) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            // Other layout managers only scroll the row into view.
            mRecyclerView.scrollToPosition(position);
        }
    }
}
