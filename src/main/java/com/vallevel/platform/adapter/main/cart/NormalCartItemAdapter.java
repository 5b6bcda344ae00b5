/*
 * Configures a multi-type RecyclerView adapter for the normal cart. The constructor maps each view
 * type number to a layout. Every bind goes to one NormalCartItemDataBinding built with this
 * adapter, which lets it reach the presenter, the listener fields and setGone. setGone chooses
 * which shortage row a SKU shows and may turn off the amount view's add button.
 */
package com.vallevel.platform.adapter.main.cart;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.shoppingcart.CartProductSkuBean;
import com.vallevel.platform.module.main.shoppingcart.contract.NormalOrderContract;
import com.vallevel.platform.widgets.AmountView;

import java.util.List;

/**
 * 正常购物车适配器
 */
public class NormalCartItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Each of these type codes also needs a layout registered through addItemType in the
     * constructor.
     */
    public static final int TYPE_WARE_HOUSE = 100;
    public static final int TYPE_ITEM_NUMBER = 1;
    public static final int TYPE_SKU = 2;
    public static final int TYPE_PRICE = 3;
    public static final int TYPE_HAND_SKU = 4;

    /**
     * These stay null until the matching setter runs, so any code that calls them must check for
     * null first.
     */
    OnAmountChangeListener mListener;
    OnHandSkuChangeListener onHandSkuChangeListener;

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.mListener = listener;
    }

    private final NormalOrderContract.Presenter presenter;

    public NormalOrderContract.Presenter getPresenter() {
        return presenter;
    }

    public NormalCartItemAdapter(List<MultiItemEntity> data, NormalOrderContract.Presenter presenter) {
        super(data);
        this.presenter = presenter;
        addItemType(TYPE_WARE_HOUSE, R.layout.item_common_cart_ware_house);
        addItemType(TYPE_ITEM_NUMBER, R.layout.item_cart_product);
        addItemType(TYPE_SKU, R.layout.item_cart_sku);
        addItemType(TYPE_PRICE, R.layout.item_cart_price);
        addItemType(TYPE_HAND_SKU, R.layout.item_normal_cart_hands_sku);
        // Types 6 to 9 and 20 have no named constant, so an entity must return these literal
        // numbers to get these layouts.
        addItemType(6, R.layout.shopping_cart_invalid_product_header);
        addItemType(7, R.layout.list_top_round_item_10dp);
        addItemType(8, R.layout.shopping_cart_invalid_product_item);
        addItemType(9, R.layout.list_bottom_round_item_10dp);
        addItemType(20, R.layout.seperator_item_10);
    }

    private NormalCartItemDataBinding bindingHelper;

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The binding helper is created on the first bind with that holder's context and then
        // reused for every later row.
        if (bindingHelper == null) {
            bindingHelper = new NormalCartItemDataBinding(helper.itemView.getContext(), this);
        }
        bindingHelper.bindData(helper, item);
    }

    /**
     * Subtracts the SKU's product total count from the amount typed into amountView and shows one
     * of two shortage rows. For example, typed 5 with total 3 gives count 2; when is_outstock is
     * not 1, the under-stock row shows "缺2".
     */
    void setGone(BaseViewHolder helper, CartProductSkuBean sku, AmountView amountView) {
        int count = amountView.getAmountEdtCount() - sku.getProduct_total_count();
        if (count > 0) {
            if (sku.getIs_outstock() != 1) {
                helper.setGone(R.id.ll_stock_out_count, false).setGone(R.id.ll_under_stock, true).setText(R.id.tv_stock_count, "缺" + count);
            } else {
                // When is_outstock is 1, outstock_count bounds the shortage. An allowance of 4
                // against count 2 shows the stock-out row with "缺2".
                if (sku.getOutstock_count() > count) {
                    helper.setGone(R.id.ll_stock_out_count, true).setGone(R.id.ll_under_stock, false).setText(R.id.tv_stock_count, "缺" + count);
                } else if (sku.getOutstock_count() == count) {
                    helper.setGone(R.id.ll_stock_out_count, true).setGone(R.id.ll_under_stock, false).setText(R.id.tv_stock_count, "缺" + count);
                    // This branch runs when the shortage exactly equals the allowance, for example
                    // count 4 with outstock_count 4, so the add button is turned off.
                    amountView.setAddButtonEnable(false);
                } else {
                    // A shortage beyond the allowance, such as count 5 with outstock_count 4,
                    // falls back to the under-stock row.
                    helper.setGone(R.id.ll_stock_out_count, false).setGone(R.id.ll_under_stock, true).setText(R.id.tv_stock_count, "缺" + count);
                }
            }
        } else {
            // When the typed amount is within the total (count 0 or less), both rows are hidden
            // and the add button is left as it was.
            helper.setGone(R.id.ll_stock_out_count, false).setGone(R.id.ll_under_stock, false);
        }
    }

    public void setOnHandSkuChangeListener(OnHandSkuChangeListener onHandSkuChangeListener) {
        this.onHandSkuChangeListener = onHandSkuChangeListener;
    }

    /**
     * Ids equal adapter positions, so a row's id changes when rows are inserted or removed above
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount, int skuId);
    }

    public interface OnHandSkuChangeListener {
        void onIncrease(int skuId);

        void onDecrease(int skuId);
    }
}
