package com.vallevel.platform.bean.share;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One size of a product's size group and its inner length, on the share pages (row type 4).
 */
public class InLongBean implements MultiItemEntity {
    public static final int TYPE = 4;

    private String product_group_member;
    private String product_inlong;

    public String getProduct_group_member() {
        return product_group_member;
    }

    public String getProduct_inlong() {
        return product_inlong;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
