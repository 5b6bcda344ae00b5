package com.vallevel.platform.bean.main.my.order;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One size of a product in a parcel or an order: its colour, size code and count (row type 3 of
 * the logistics list).
 */
public class ListSkuBean implements MultiItemEntity {
    public static final int TYPE = 3;

    private String product_color;//颜色
    private String codenumber;//尺码
    private String sku_count;//数量

    public String getProduct_color() {
        return product_color;
    }

    public String getCodenumber() {
        return codenumber;
    }

    public String getSku_count() {
        return sku_count;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
