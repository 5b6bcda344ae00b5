/*
 * Holds one product as read from the list reply; there are no setters, so nothing in this class
 * writes the fields. Two fields take other JSON keys through @SerializedName: product_itemnumber
 * for itemNumber and live_state for liveState.
 */
package com.vallevel.platform.bean.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * One product of the product list (/product/list). The list adapter picks the row layout from its
 * layout manager, not from the item.
 */
public class ProductBean implements MultiItemEntity {
    private String sale_product_id;
    private String product_id;
    @SerializedName("product_itemnumber")
    private String itemNumber;
    private String product_name;
    private String product_img_url;
    /**
     * The price stays text, so any arithmetic must parse it first.
     */
    private String sale_price;
    /**
     * The int fields, such as sale_count and is_outstock, read 0 when never filled.
     */
    private int sale_count;
    private String unit;
    private int is_outstock;
    private int is_custom;
    /**
     * is_new and is_hot are Integer, so they can be null; comparing getIs_new() with an int
     * unboxes it and throws NullPointerException when it is null.
     */
    private Integer is_new;
    private Integer is_hot;
    private int activity_tag_level;
    private String activity_tag_img;
    private String activity_tag_name;
    private String activity_tag_color;
    @SerializedName("live_state")
    private int liveState;

    public String getSale_product_id() {
        return sale_product_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public String getSale_price() {
        return sale_price;
    }

    public int getSale_count() {
        return sale_count;
    }

    public String getUnit() {
        return unit;
    }

    public int getIs_outstock() {
        return is_outstock;
    }

    public int getIs_custom() {
        return is_custom;
    }

    public Integer getIs_new() {
        return is_new;
    }

    public Integer getIs_hot() {
        return is_hot;
    }

    public int getActivity_tag_level() {
        return activity_tag_level;
    }

    public String getActivity_tag_img() {
        return activity_tag_img;
    }

    public String getActivity_tag_name() {
        return activity_tag_name;
    }

    public String getActivity_tag_color() {
        return activity_tag_color;
    }

    public int getLiveState() {
        return liveState;
    }

    /**
     * Every product reports type 0, so the value carries no difference between items.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
