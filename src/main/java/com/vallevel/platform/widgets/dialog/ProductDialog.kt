/*
 * Shows a return's products in a BottomListDialogFragment, with ReturnDetailProductAdapter as the
 * list adapter. newInstance stores the products as a JSON string in the arguments. The products
 * property parses them back lazily on first use, so the title count and the adapter read the same
 * parsed list.
 */
package com.vallevel.platform.widgets.dialog

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.adapter.main.exchange.ReturnDetailProductAdapter
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean
import com.vallevel.platform.utils.gson.GsonUtil

/**
 * The products of a return application (with their returned sizes), from the return's detail.
 */
class ProductDialog : BottomListDialogFragment() {

    companion object {
        private const val KEY_PRODUCTS = "com.vallevel:returnProducts"

        @JvmStatic
        fun newInstance(products: ArrayList<ReturnProductBean>): ProductDialog {
            return ProductDialog().apply {
                arguments = Bundle().apply {
                    // The list is stored as JSON text, so ReturnProductBean is sent through the
                    // bundle without being parcelable.
                    putString(KEY_PRODUCTS, GsonUtil.getInstance().toJson(products))
                }
            }
        }
    }

    private val products: List<ReturnProductBean> by lazy {
        // Missing arguments, or a null parse result, give an empty list and a count of 0 in the
        // title.
        arguments?.getString(KEY_PRODUCTS)?.let {
            GsonUtil.getInstance().fromJsonList(it, ReturnProductBean::class.java)
        } ?: emptyList()
    }

    override fun dialogTitle(): CharSequence = "退换商品（${products.size}）"

    override fun createAdapter(): RecyclerView.Adapter<*> = ReturnDetailProductAdapter(products)
}
