/*
 * Holds one product row of the refund-only apply screen as a top-level foldable item whose sizes
 * are RefundSkuBean rows. The field names match the server's keys, while refund_apply_count and
 * isChecked are set by the screen. Level and item type are fixed, so every instance draws with the
 * same layout.
 */
package com.vallevel.platform.bean.main.my.refund;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One product of an order on the refund-only apply screen (/only_refunds/apply_product), with its
 * sizes (sku_list, the sub rows). refund_apply_count is the number of pieces asked for (local,
 * the sum of the sizes' refund counts). Row type 1.
 */
public class RefundInfoBean extends AbstractExpandableItem<RefundSkuBean> implements MultiItemEntity, Serializable {
    public static final int TYPE = 1;

    private String order_number;
    private String sale_product_id;
    private String product_name;
    private String product_img_url;
    private String product_itemnumber;
    /**
     * The server's list of sizes, kept apart from the sub-items stored by AbstractExpandableItem;
     * nothing here copies one into the other.
     */
    private List<RefundSkuBean> sku_list;
    /**
     * Never recomputed here: the setter must be called again whenever a size's refundCount
     * changes; for example, sizes asking 2 and 3 pieces give 5.
     */
    private int refund_apply_count;
    private boolean isChecked;

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getSale_product_id() {
        return sale_product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public String getProduct_itemnumber() {
        return product_itemnumber;
    }

    public List<RefundSkuBean> getSku_list() {
        return sku_list;
    }

    public void setSku_list(List<RefundSkuBean> sku_list) {
        this.sku_list = sku_list;
    }

    public int getRefund_apply_count() {
        return refund_apply_count;
    }

    public void setRefund_apply_count(int refund_apply_count) {
        this.refund_apply_count = refund_apply_count;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        // Type 1 selects the product layout, as RefundSkuBean's type 2 selects the size layout in
        // the same list.
        return TYPE;
    }
}
