package com.vallevel.platform.adapter.main.cart.databindstrategy

import android.content.Context
import android.util.SparseArray
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Binds the rows of a multi-type list by their view type: the strategy for a type is made once
 * (createStrategy) and kept; rows of a type without one are left as inflated.
 */
abstract class ViewHolderBindingStrategy(val context: Context) {

    /** A row view type, the item type of the row's entity. */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER)
    annotation class ViewCategory

    private val strategies = SparseArray<BindingStrategy>()

    abstract fun createStrategy(@ViewCategory itemType: Int): BindingStrategy?

    fun bindData(helper: BaseViewHolder, item: MultiItemEntity) {
        val type = helper.itemViewType
        var strategy = strategies.get(type)
        if (strategy == null) {
            strategy = createStrategy(type) ?: return
            strategies.put(type, strategy)
        }
        strategy.bindData(helper, item)
    }
}
