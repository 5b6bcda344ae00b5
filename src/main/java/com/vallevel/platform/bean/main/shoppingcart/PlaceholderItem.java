package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The gap between two cards of a cart (type 20).
 */
public class PlaceholderItem implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 20;
    }
}
