package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row under a booking-cart activity: a product, its price row or the activity's closing row.
 */
public interface BaseReserveProductBean extends MultiItemEntity {
}
