package com.vallevel.platform.bean.main.shoppingcart;

/**
 * How many products the normal cart and the booking cart hold.
 */
public class CartCountBean {

    private int product_count;
    private int pre_product_count;

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public int getPre_product_count() {
        return pre_product_count;
    }

    public void setPre_product_count(int pre_product_count) {
        this.pre_product_count = pre_product_count;
    }

}
