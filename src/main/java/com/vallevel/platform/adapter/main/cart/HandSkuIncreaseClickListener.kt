package com.vallevel.platform.adapter.main.cart

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The + of a hand-picked spec row of the normal cart: reported to the adapter's hand-SKU listener
 * with the row's position.
 */
class HandSkuIncreaseClickListener(
    private val strategy: NormalCartItemDataBinding.HandSkuBindingStrategy,
    private val helper: BaseViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        val adapter = helper.bindingAdapter as? NormalCartItemAdapter ?: return
        adapter.onHandSkuChangeListener?.onIncrease(helper.layoutPosition - adapter.headerLayoutCount)
    }
}
