package com.vallevel.platform.bean.main.my.exchange;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One size of an after-sales (return) application: colour, sku, pieces, the money refunded for it
 * and the money deducted from that. sale_product_id is its product's, copied on before it is
 * posted; selectedCount is the number the user picked (local). Sub row (type 1) of its product.
 */
public class ReturnSkuBean implements MultiItemEntity, Serializable {
    public static final int TYPE = 1;

    private String sale_product_id;
    private String product_sku;//规格编码
    private String product_color;//颜色
    private int count;//数量
    private String refund_money;//退款金额
    private String minus_money;//扣款金额
    private int selectedCount;

    public String getSale_product_id() {
        return sale_product_id;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }

    public String getProduct_sku() {
        return product_sku;
    }

    public String getProduct_color() {
        return product_color;
    }

    public int getCount() {
        return count;
    }

    public String getRefund_money() {
        return refund_money;
    }

    /** "0" when the server sends none, so that the amount can always be read as a number. */
    public String getMinus_money() {
        return minus_money == null || minus_money.isEmpty() ? "0" : minus_money;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
