package com.vallevel.platform.module.main.my.refund;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.bean.main.my.refund.RefundCountBean;
import com.vallevel.platform.bean.main.my.refund.RefundInfoBean;
import com.vallevel.platform.bean.main.my.refund.RefundSkuBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The list logic of the refund-only apply screen: the products as rows with their sizes as sub
 * rows, select all / none, the totals of what is chosen, and the chosen part to go on with.
 * A size is chosen when its refundCount is above 0; a product's refund_apply_count is the sum of
 * its sizes' counts.
 */
public class RefundLogic {

    /** Every size of each product, kept apart from the chosen part handed on. */
    private final Map<RefundInfoBean, List<RefundSkuBean>> allSkus = new IdentityHashMap<>();

    /** The products as rows (their sizes as sub rows), nothing chosen yet. */
    public List<MultiItemEntity> initRefundApplyData(List<RefundInfoBean> data) {
        List<MultiItemEntity> rows = new ArrayList<>();
        allSkus.clear();
        if (data == null) {
            return rows;
        }
        for (RefundInfoBean product : data) {
            product.setChecked(false);
            product.setRefund_apply_count(0);
            allSkus.put(product, product.getSku_list());
            if (product.getSku_list() != null) {
                for (RefundSkuBean sku : product.getSku_list()) {
                    sku.setRefundCount(0);
                    sku.setChecked(false);
                    product.addSubItem(sku);
                }
            }
            rows.add(product);
        }
        return rows;
    }

    /** Pieces and money of the chosen sizes; each product's refund_apply_count is brought up to date. */
    public RefundCountBean getAllTotalInfo(List<MultiItemEntity> rows) {
        int count = 0;
        BigDecimal total = BigDecimal.ZERO;
        for (MultiItemEntity row : rows) {
            if (!(row instanceof RefundInfoBean)) {
                continue;
            }
            RefundInfoBean product = (RefundInfoBean) row;
            restoreSkus(product);
            int productCount = 0;
            if (product.getSku_list() != null) {
                for (RefundSkuBean sku : product.getSku_list()) {
                    if (sku.getRefundCount() <= 0) {
                        continue;
                    }
                    productCount += sku.getRefundCount();
                    total = total.add(price(sku).multiply(BigDecimal.valueOf(sku.getRefundCount())));
                }
            }
            product.setRefund_apply_count(productCount);
            count += productCount;
        }
        return new RefundCountBean(count, total);
    }

    /** Chooses every size with all its refundable pieces, or clears every choice. */
    public void checkDataSelected(boolean isDataSelected, List<MultiItemEntity> rows) {
        for (MultiItemEntity row : rows) {
            if (!(row instanceof RefundInfoBean)) {
                continue;
            }
            RefundInfoBean product = (RefundInfoBean) row;
            restoreSkus(product);
            product.setChecked(isDataSelected);
            if (product.getSku_list() != null) {
                for (RefundSkuBean sku : product.getSku_list()) {
                    sku.setChecked(isDataSelected);
                    sku.setRefundCount(isDataSelected ? sku.getCan_refund_count() : 0);
                }
            }
        }
    }

    /** The products with something chosen, each keeping only its chosen sizes, for this order. */
    public List<RefundInfoBean> getSelectedData(List<MultiItemEntity> rows, String orderNumber) {
        getAllTotalInfo(rows);
        List<RefundInfoBean> selected = new ArrayList<>();
        for (MultiItemEntity row : rows) {
            if (!(row instanceof RefundInfoBean)) {
                continue;
            }
            RefundInfoBean product = (RefundInfoBean) row;
            if (product.getRefund_apply_count() <= 0) {
                continue;
            }
            List<RefundSkuBean> skus = new ArrayList<>();
            for (RefundSkuBean sku : product.getSku_list()) {
                if (sku.getRefundCount() > 0) {
                    skus.add(sku);
                }
            }
            product.setSku_list(skus);
            product.setOrder_number(orderNumber);
            selected.add(product);
        }
        return selected;
    }

    private void restoreSkus(RefundInfoBean product) {
        List<RefundSkuBean> all = allSkus.get(product);
        if (all != null) {
            product.setSku_list(all);
        }
    }

    private static BigDecimal price(RefundSkuBean sku) {
        try {
            return new BigDecimal(sku.getProduct_unit_price());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }
}
