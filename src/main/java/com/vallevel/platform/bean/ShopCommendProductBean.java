/*
 * Holds one product entry as a flat Serializable bean. Each private field has a plain getter and
 * setter with no checks or conversion, so whatever a setter receives, including null, is what the
 * paired getter returns.
 */
package com.vallevel.platform.bean;

import java.io.Serializable;

/**
 * Every field is a String or an int, so the whole bean can go through Java object serialization as
 * it stands.
 */
public class ShopCommendProductBean implements Serializable {
    /**
     * sale_product_id : 1803058250
     * product_itemnumber : 9826LF8860
     * product_name : 蓝白格子长袖中长款连衣裙
     * product_state : 1
     * sale_price_min : 712.00
     * system_tag_type : P
     * banner_tag_text : 新款
     * discount_text : 无折扣
     */

    private String sale_product_id;
    private String product_itemnumber;
    private String product_name;
    private String product_img_url;
    /**
     * product_state is the only primitive field, so an unset state reads 0 while every String
     * field reads null until it is set.
     */
    private int product_state;
    /**
     * The minimum price is kept as text, not as a number. Any arithmetic or formatting must parse
     * it first, and an empty or non-numeric value fails at that parse, not here.
     */
    private String sale_price_min;
    private String system_tag_type;
    private String banner_tag_text;
    private String discount_text;
    /**
     * The count is also a String, so comparing or summing counts needs a conversion by the caller.
     */
    private String product_count;

    public String getSale_product_id() {
        return sale_product_id;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }

    public String getProduct_itemnumber() {
        return product_itemnumber;
    }

    public void setProduct_itemnumber(String product_itemnumber) {
        this.product_itemnumber = product_itemnumber;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
        this.product_img_url = product_img_url;
    }

    public int getProduct_state() {
        return product_state;
    }

    public void setProduct_state(int product_state) {
        this.product_state = product_state;
    }

    public String getSale_price_min() {
        return sale_price_min;
    }

    public void setSale_price_min(String sale_price_min) {
        this.sale_price_min = sale_price_min;
    }

    public String getSystem_tag_type() {
        return system_tag_type;
    }

    public void setSystem_tag_type(String system_tag_type) {
        this.system_tag_type = system_tag_type;
    }

    public String getBanner_tag_text() {
        return banner_tag_text;
    }

    public void setBanner_tag_text(String banner_tag_text) {
        this.banner_tag_text = banner_tag_text;
    }

    public String getDiscount_text() {
        return discount_text;
    }

    public void setDiscount_text(String discount_text) {
        this.discount_text = discount_text;
    }

    public String getProduct_count() {
        return product_count;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }
}
