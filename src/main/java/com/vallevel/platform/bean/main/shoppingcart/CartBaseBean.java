package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Base of the normal cart's rows that can fold: the warehouse, the product, the SKU and the
 * hand-picked spec. The folded state and the rows below one come from AbstractExpandableItem.
 */
public abstract class CartBaseBean extends AbstractExpandableItem<MultiItemEntity> {
}
