/*
 * Describes one product in a shop's order list: identifying text, an image URL, a gift flag, a SKU
 * count, and a list of ConfirmOrderSkuListBean lines that Gson reads from the sku_list key.
 * skuCount is a separate stored int, not derived from skuList, so it can differ from
 * skuList.size() unless the caller keeps both in step.
 */
package com.vallevel.platform.bean.confirmorder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/*********************
 * 购物车内容
 ****************/

public class NewConfirmOrderProductBean implements Serializable {
    /**
     * Starts at 0 and is not updated when setSkuList is called.
     */
    private int skuCount;

    public boolean isGift() {
        return isGift;
    }

    public void setGift(boolean gift) {
        isGift = gift;
    }

    /**
     * Starts false. The accessors follow the boolean isGift/setGift form.
     */
    private boolean isGift = false;

    /**
     * sale_product_id : 9502j13292
     * product_itemnumber : K51-3292
     * product_name : 当季新品 C家全新针织设计款蕾丝拼接可拆卸拉链女日常牛仔背心外套
     * sku_list : []
     */


    private String sale_product_id;
    private String product_itemnumber;
    private String product_name;
    private String product_img_url;

    public int getSkuCount() {
        return skuCount;
    }

    public void setSkuCount(int skuCount) {
        this.skuCount = skuCount;
    }

    /**
     * If the sku_list key is missing, the list stays null, so callers must check it before
     * iterating.
     */
    @SerializedName("sku_list")
    private List<ConfirmOrderSkuListBean> skuList;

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

    public List<ConfirmOrderSkuListBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<ConfirmOrderSkuListBean> skuList) {
        this.skuList = skuList;
    }
}
