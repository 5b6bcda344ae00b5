package com.vallevel.platform.bean.share;

/**
 * A size of a shared product with its price (product_prize) and the price the sharer sets for it
 * (realPrice, never below product_prize).
 */
public class ShareSpecsBean {
    private String product_spec;
    private String product_prize;
    private String realPrice;

    public String getProduct_spec() {
        return product_spec;
    }

    public String getProduct_prize() {
        return product_prize;
    }

    /** The sharer's price; the product's own price until one is set. */
    public String getRealPrice() {
        return realPrice == null ? product_prize : realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }
}
