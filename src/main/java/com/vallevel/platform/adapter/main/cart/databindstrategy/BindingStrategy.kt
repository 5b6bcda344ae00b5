package com.vallevel.platform.adapter.main.cart.databindstrategy

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Binds one kind of row of a multi-type list.
 */
interface BindingStrategy {
    fun bindData(helper: BaseViewHolder, item: MultiItemEntity)
}
