/*
 * A bottom-anchored, full-width dialog. newInstance stores the sale product id in the arguments,
 * and onViewCreated passes it to SkuCartViewModel, observes the SKU list, and then asks for the
 * cart data. Each update refills skuList, rebinds SkuCartAdapter, and shows the empty text when
 * there are no rows. onStart sizes the window.
 */
package com.vallevel.platform.module.sku

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.shoppingcart.CartProductSkuBean
import com.vallevel.platform.module.sku.viewmodel.SkuCartViewModel

/**
 * What of this product is in the user's cart already: one row per SKU (colour, size, price, count),
 * opened from the SKU dialog's cart strip.
 */
class SkuCartDialogFragment : DialogFragment() {

    /**
     * Created on first use in onViewCreated and scoped to this fragment.
     */
    private val cartViewModel by lazy {
        ViewModelProvider(this).get(SkuCartViewModel::class.java)
    }
    /**
     * The list the adapter was built with. It is refilled in place on each update rather than
     * replaced.
     */
    private val skuList = mutableListOf<CartProductSkuBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_sku_cart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = SkuCartAdapter(skuList)
        val recycler = view.findViewById<RecyclerView>(R.id.rv_sku_cart)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        adapter.bindToRecyclerView(recycler)
        val empty = view.findViewById<TextView>(R.id.tv_sku_cart_empty)
        view.findViewById<View>(R.id.iv_sku_cart_close).setOnClickListener { dismiss() }
        // The id must be set before getSkuCartData, which filters the cart by it. requireArguments
        // throws for a fragment made without newInstance's arguments.
        cartViewModel.setSaleProductId(requireArguments().getString(KEY_SALE_PRODUCT_ID, ""))
        // Bound to viewLifecycleOwner, so the observer goes away with the view rather than with
        // the fragment.
        cartViewModel.skuListDataLiveData.observe(viewLifecycleOwner, Observer {
            skuList.clear()
            skuList.addAll(it)
            adapter.setNewData(skuList)
            empty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        })
        // Called after the observer is in place. A visitor gets an empty list at once and no
        // request is made.
        cartViewModel.getSkuCartData()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog has its window. Bottom gravity with match-parent width
        // and wrap-content height lays the dialog across the foot of the screen.
        dialog?.window?.run {
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    private class SkuCartAdapter(data: List<CartProductSkuBean>) :
        BaseQuickAdapter<CartProductSkuBean, BaseViewHolder>(R.layout.item_sku_cart_dialog, data) {
        override fun convert(helper: BaseViewHolder, item: CartProductSkuBean) {
            // The name joins the colour, specs and size that are neither null nor empty with
            // spaces, so "Red", null and "XL" give "Red XL". A null sale price fills the money
            // string with an empty amount, and the count shows as "x3".
            helper.setText(R.id.tv_sku_cart_name, listOfNotNull(item.product_color, item.product_specs, item.product_size)
                .filter { it.isNotEmpty() }.joinToString(" "))
                .setText(R.id.tv_sku_cart_price, mContext.getString(R.string.money_string, item.product_prize_sale?.toPlainString() ?: ""))
                .setText(R.id.tv_sku_cart_count, "x${item.count}")
        }
    }

    companion object {
        private const val KEY_SALE_PRODUCT_ID = "com.vallevel.platform:sku_cart_sale_product_id"

        fun newInstance(saleProductId: String): SkuCartDialogFragment {
            val fragment = SkuCartDialogFragment()
            fragment.arguments = Bundle().also { it.putString(KEY_SALE_PRODUCT_ID, saleProductId) }
            return fragment
        }
    }
}
