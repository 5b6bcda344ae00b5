package com.vallevel.platform.bean.main.my.order;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * A product row of an order card (OrderProductAdapter): picture, item number, name, pieces, the
 * group-buy state tag (name and colour) and whether it is in after-sales (is_return "1").
 * itemType 0 is the compact row of an order with several products, 1 the full row of a single
 * product; it is chosen locally, 0 by default.
 */
public class OrderProductBean implements MultiItemEntity {
    private String product_img_url;
    @SerializedName(value = "itemNumber", alternate = {"product_itemnumber"})
    private String itemNumber;
    private String product_name;
    private int count;
    private String group_state_name;
    private String group_state_color;
    private String is_return;
    private transient int itemType;

    public String getProduct_img_url() {
        return product_img_url;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public String getProduct_name() {
        return product_name;
    }

    public int getCount() {
        return count;
    }

    public String getGroup_state_name() {
        return group_state_name;
    }

    public String getGroup_state_color() {
        return group_state_color;
    }

    public String getIs_return() {
        return is_return;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
