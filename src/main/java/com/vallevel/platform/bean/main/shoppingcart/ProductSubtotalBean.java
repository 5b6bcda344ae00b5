/*
 * A computed row of the normal cart, built from a product and its minimum order rather than
 * parsed. The screen then updates count and subtotal through the setters as sizes are checked.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.math.BigDecimal;

/**
 * The subtotal row closing a normal-cart product (type 3): checked pieces and their amount, against
 * the product's minimum order (startCount).
 */
public class ProductSubtotalBean implements MultiItemEntity {

    private CommonProductBean product;
    private int count;
    /**
     * Starts at ZERO so a new row shows 0 instead of null before any size is checked. Calling
     * setSubtotal(null) would undo that.
     */
    private BigDecimal subtotal = BigDecimal.ZERO;
    /**
     * Compared with count: for example, count 6 against startCount 10 falls short by 4 pieces.
     */
    private int startCount;

    public CommonProductBean getProduct() {
        return product;
    }

    public void setProduct(CommonProductBean product) {
        this.product = product;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    public int getStartCount() {
        return startCount;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    /**
     * count starts at 0 here; the caller sets it afterwards.
     */
    public ProductSubtotalBean(CommonProductBean product, int startCount) {
        this.product = product;
        this.startCount = startCount;
    }

    @Override
    public int getItemType() {
        // Type 3 selects the subtotal layout in the normal cart's list.
        return 3;
    }

}
