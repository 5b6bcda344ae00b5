package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The rounded top of the invalid-products card (type 7).
 */
public class PreCartInvalidProductFirst implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 7;
    }
}
