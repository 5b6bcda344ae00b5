/*
 * Top-level container that Gson fills from a shop_list array of per-shop ConfirmShopBean entries
 * and a payinfo object of order-wide amounts. Neither field has a default, so each stays null when
 * its key is absent.
 */
package com.vallevel.platform.bean.confirmorder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 支付内容
 */

public class NewConfirmBean implements Serializable {

    public List<ConfirmShopBean> getShopList() {
        return shopList;
    }

    public void setShopList(List<ConfirmShopBean> shopList) {
        this.shopList = shopList;
    }

    @SerializedName("shop_list")
    private List<ConfirmShopBean> shopList;

    public ConfirmOrderPriceBean getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(ConfirmOrderPriceBean payInfo) {
        this.payInfo = payInfo;
    }

    @SerializedName("payinfo")
    private ConfirmOrderPriceBean payInfo;

}
