/*
 * Holds one SKU line of a product: identifiers and attributes as Strings, counts, weight and a
 * validity flag as ints, two prices as BigDecimal, and a gift flag. It is Serializable with plain
 * accessors. The prices start at BigDecimal.ZERO and isGift at false, so those getters return
 * non-null values until a setter passes null in.
 */
package com.vallevel.platform.bean.confirmorder;

import java.io.Serializable;
import java.math.BigDecimal;

/*********************
 * 购物车内容
 ****************/

public class ConfirmOrderSkuListBean implements Serializable {

    /**
     * product_sku_id : Q100002517
     * product_size : L
     * product_total_count : 1
     * product_prize_sale : 180
     * count : 1
     * is_outstock : 0
     * valid_flag : 1
     */


    private String product_sku_id;

    private String product_color;

    private String product_specs;

    private String product_size;

    private int product_total_count;


    /**
     * Both prices default to ZERO, so arithmetic works on a fresh instance. For example, an unset
     * price multiplied by BigDecimal.valueOf(3) gives 0 instead of throwing.
     */
    private BigDecimal product_prize_sale = BigDecimal.ZERO;

    private BigDecimal page_product_prize_sale = BigDecimal.ZERO;


    /**
     * count, product_total_count, valid_flag and product_weight default to 0 and are stored
     * without range checks.
     */
    private int count;

    private int valid_flag;

    /**
     * product_weight is an int, so a fractional weight must be rounded or scaled by the caller
     * before it is set.
     */
    private int product_weight;

    /**
     * The accessors use the boolean JavaBean form isGift/setGift. Bean introspection therefore
     * sees a property named gift, while the field itself is named isGift.
     */
    public boolean isGift() {
        return isGift;
    }

    public void setGift(boolean gift) {
        isGift = gift;
    }

    /**
     * Defaults to false, so a line counts as a non-gift until setGift(true) is called.
     */
    private boolean isGift = false;

    public String getProduct_sku_id() {
        return product_sku_id;
    }

    public void setProduct_sku_id(String product_sku_id) {
        this.product_sku_id = product_sku_id;
    }

    public String getProduct_color() {
        return product_color;
    }

    public void setProduct_color(String product_color) {
        this.product_color = product_color;
    }

    public String getProduct_specs() {
        return product_specs;
    }

    public void setProduct_specs(String product_specs) {
        this.product_specs = product_specs;
    }

    public String getProduct_size() {
        return product_size;
    }

    public void setProduct_size(String product_size) {
        this.product_size = product_size;
    }

    public int getProduct_total_count() {
        return product_total_count;
    }

    public void setProduct_total_count(int product_total_count) {
        this.product_total_count = product_total_count;
    }

    public BigDecimal getProduct_prize_sale() {
        return product_prize_sale;
    }

    public void setProduct_prize_sale(BigDecimal product_prize_sale) {
        this.product_prize_sale = product_prize_sale;
    }

    public BigDecimal getPage_product_prize_sale() {
        return page_product_prize_sale;
    }

    public void setPage_product_prize_sale(BigDecimal page_product_prize_sale) {
        this.page_product_prize_sale = page_product_prize_sale;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getValid_flag() {
        return valid_flag;
    }

    public void setValid_flag(int valid_flag) {
        this.valid_flag = valid_flag;
    }

    public int getProduct_weight() {
        return product_weight;
    }

    public void setProduct_weight(int product_weight) {
        this.product_weight = product_weight;
    }

}
