/*
 * Binds one flat list that mixes product rows with the size rows under them, choosing each row's
 * layout by the bean's type. A click on a product box, a size box or a size's minus or plus button
 * changes the beans in that list directly. A size change then recomputes its product's box through
 * updateParent. Every change ends in changed(), which redraws all rows and tells the listener. The
 * size rows must be the same objects as those in their product's sku list, because updateParent
 * finds a size's product by looking it up there.
 */
package com.vallevel.platform.adapter.main.refund;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.refund.RefundInfoBean;
import com.vallevel.platform.bean.main.my.refund.RefundSkuBean;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

/**
 * The refund application's list: each product of the order (its check box chooses all its sizes)
 * and under it its sizes, each with a check box and the number of pieces to refund (1 up to what
 * can still be refunded). Every change is reported to the {@link OnAmountChangeListener}.
 */
public class RefundAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /** Told after a choice changed. */
    public interface OnAmountChangeListener {
        /** Every product's choice changed at once. */
        void onAllCheckStateChange();

        /** The chosen pieces (and so the refund amount) changed. */
        void onAmoutChange();
    }

    /**
     * Optional; while it is null, changes are still redrawn but nobody is told.
     */
    private OnAmountChangeListener onAmountChangeListener;

    public RefundAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(RefundInfoBean.TYPE, R.layout.tk_recycle_item_refund_product);
        addItemType(RefundSkuBean.TYPE, R.layout.tk_recycle_item_refund_sku);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        onAmountChangeListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Rows are dispatched by class, so a row of any other class is bound with nothing.
        if (item instanceof RefundInfoBean) {
            convertProduct(helper, (RefundInfoBean) item);
        } else if (item instanceof RefundSkuBean) {
            convertSku(helper, (RefundSkuBean) item);
        }
    }

    private void convertProduct(BaseViewHolder helper, RefundInfoBean product) {
        GlideUtil.load(mContext, product.getProduct_img_url(), helper.getView(R.id.iv_refund_product));
        helper.setText(R.id.tv_refund_product_name, product.getProduct_name())
                .setText(R.id.tv_refund_product_number, mContext.getString(R.string.supplement_item_number,
                        product.getProduct_itemnumber() == null ? "" : product.getProduct_itemnumber()));
        CheckBox checkBox = helper.getView(R.id.chk_refund_product);
        // The handler below is a click listener, not a check-change listener, so setting the box
        // here while a recycled row is rebound runs no handler.
        checkBox.setChecked(product.isChecked());
        checkBox.setOnClickListener(v -> {
            // The box has already toggled when the click is delivered, so this is the new state.
            boolean checked = checkBox.isChecked();
            product.setChecked(checked);
            if (product.getSku_list() != null) {
                for (RefundSkuBean sku : product.getSku_list()) {
                    sku.setChecked(checked);
                    // Ticking a product takes every size at its full refundable count (3
                    // refundable gives 3); clearing it sets every size to 0.
                    sku.setRefundCount(checked ? sku.getCan_refund_count() : 0);
                }
            }
            changed();
        });
    }

    private void convertSku(BaseViewHolder helper, RefundSkuBean sku) {
        helper.setText(R.id.tv_refund_sku_name, (sku.getProduct_color() == null ? "" : sku.getProduct_color())
                + " " + (sku.getProduct_specs() == null ? "" : sku.getProduct_specs()))
                .setText(R.id.tv_refund_sku_price, mContext.getString(R.string.money_string,
                        sku.getProduct_unit_price() == null ? "0.00" : sku.getProduct_unit_price()))
                .setText(R.id.tv_refund_sku_can_count, mContext.getString(R.string.refund_sku_can_count, sku.getCan_refund_count()))
                .setText(R.id.tv_refund_sku_count, String.valueOf(sku.getRefundCount()));
        CheckBox checkBox = helper.getView(R.id.chk_refund_sku);
        checkBox.setChecked(sku.isChecked());
        checkBox.setOnClickListener(v -> {
            sku.setChecked(checkBox.isChecked());
            // Ticking clamps the count into 1..refundable: count 0 of 5 becomes 1, and count 7 of
            // 5 becomes 5; clearing sets 0.
            sku.setRefundCount(checkBox.isChecked() ? Math.max(1, Math.min(sku.getRefundCount(), sku.getCan_refund_count())) : 0);
            // The product box is recomputed before changed(), so the redraw shows both boxes
            // updated.
            updateParent(sku);
            changed();
        });
        helper.getView(R.id.tv_refund_sku_minus).setOnClickListener(v -> {
            // Minus stops at 0, and reaching 0 clears the size's box: a count of 1 becomes 0 and
            // the size is unchecked.
            if (sku.getRefundCount() > 0) {
                sku.setRefundCount(sku.getRefundCount() - 1);
                sku.setChecked(sku.getRefundCount() > 0);
                updateParent(sku);
                changed();
            }
        });
        helper.getView(R.id.tv_refund_sku_plus).setOnClickListener(v -> {
            // Plus stops at the refundable count, and any step up ticks the size.
            if (sku.getRefundCount() < sku.getCan_refund_count()) {
                sku.setRefundCount(sku.getRefundCount() + 1);
                sku.setChecked(true);
                updateParent(sku);
                changed();
            }
        });
    }

    /** A product is chosen when all its sizes are. */
    private void updateParent(RefundSkuBean sku) {
        // Scans the rows for the first product whose sku list holds this size and returns after
        // it; the product stays ticked only if every one of its sizes is, so clearing one size
        // clears the product.
        for (MultiItemEntity row : getData()) {
            if (row instanceof RefundInfoBean && ((RefundInfoBean) row).getSku_list() != null
                    && ((RefundInfoBean) row).getSku_list().contains(sku)) {
                RefundInfoBean product = (RefundInfoBean) row;
                boolean all = true;
                for (RefundSkuBean each : product.getSku_list()) {
                    all &= each.isChecked();
                }
                product.setChecked(all);
                return;
            }
        }
    }

    private void changed() {
        // Rebinds every row, which is how the product box changed in updateParent becomes visible.
        notifyDataSetChanged();
        if (onAmountChangeListener != null) {
            onAmountChangeListener.onAmoutChange();
        }
    }
}
