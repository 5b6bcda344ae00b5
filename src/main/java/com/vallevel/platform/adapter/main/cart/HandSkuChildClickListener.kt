package com.vallevel.platform.adapter.main.cart

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.shoppingcart.CartProductSkuBean

/**
 * Taps inside the size list of a hand-picked spec: the delete of an invalid size removes that cart
 * line.
 */
class HandSkuChildClickListener(private val adapter: NormalCartItemAdapter) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(sizeAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.btn_delete) {
            val sku = sizeAdapter.getItem(position) as CartProductSkuBean
            adapter.presenter.deleteCommonProductSku(sku.id.toString(), null)
        }
    }
}
