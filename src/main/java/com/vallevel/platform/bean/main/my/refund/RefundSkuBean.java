package com.vallevel.platform.bean.main.my.refund;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One size of an order's product on the refund-only apply screen (/only_refunds/apply_product):
 * the sku, its unit price, how many may be refunded, and how many the user asks to refund
 * (refundCount, local). Sub row (type 2) of its product.
 */
public class RefundSkuBean implements MultiItemEntity, Serializable {
    public static final int TYPE = 2;

    private String product_sku;//规格编码
    private String product_color;//颜色
    private String product_specs;//尺码
    private String product_unit_price;//单价
    private int can_refund_count;//可退数量
    private int refundCount;//申请退款数量
    private boolean isChecked;

    public String getProduct_sku() {
        return product_sku;
    }

    public String getProduct_color() {
        return product_color;
    }

    public String getProduct_specs() {
        return product_specs;
    }

    public String getProduct_unit_price() {
        return product_unit_price;
    }

    public int getCan_refund_count() {
        return can_refund_count;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
