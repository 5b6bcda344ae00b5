package com.vallevel.platform.adapter.main.cart

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The fold toggle of a normal-cart product row: checked folds the product's rows away, unchecked
 * shows them again.
 */
class ItemNumberClickListener(
    private val strategy: NormalCartItemDataBinding.ItemNumberBindingStrategy,
    private val checkBox: CheckBox,
    private val helper: BaseViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        val adapter = helper.bindingAdapter as? BaseQuickAdapter<*, *> ?: return
        val position = helper.layoutPosition - adapter.headerLayoutCount
        if (checkBox.isChecked) {
            adapter.collapse(position, true, true)
        } else {
            adapter.expand(position, true, true)
        }
    }
}
