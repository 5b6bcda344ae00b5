/*
 * Puts the products being explained into the overlay's horizontal RecyclerView whenever the
 * observed list changes. Each change builds a fresh ProductAdapter over the new list, while an
 * empty list only hides the strip. A row's tap calls back into the fragment's navToProductDetail
 * with the product's sale id and image.
 */
package com.vallevel.live.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.live.model.TalkingProduct

/**
 * Shows the products the anchor explains now in the overlay's product strip (hidden when there
 * are none); a tap opens the product.
 */
class TalkingProductObserver(private val fragment: LiveOverlayFragment) : Observer<List<TalkingProduct>> {

    override fun onChanged(value: List<TalkingProduct>) {
        // There is nothing to update while the fragment has no view, either before it is created
        // or after it is destroyed.
        val view = fragment.view ?: return
        val list = view.findViewById<RecyclerView>(com.vallevel.live.R.id.active_product_list)
        if (value.isEmpty()) {
            list.visibility = View.GONE
            return
        }
        // Set only on the first non-empty list; later lists reuse the same horizontal manager.
        if (list.layoutManager == null) {
            list.layoutManager = LinearLayoutManager(list.context, LinearLayoutManager.HORIZONTAL, false)
        }
        // The adapter is replaced rather than updated, so the strip shows exactly the latest list.
        list.adapter = ProductAdapter(value)
        list.visibility = View.VISIBLE
    }

    private inner class ProductAdapter(private val products: List<TalkingProduct>) :
        RecyclerView.Adapter<ProductAdapter.Holder>() {

        inner class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val tv = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
            return Holder(tv)
        }

        override fun getItemCount(): Int = products.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val product = products[position]
            holder.textView.text = "讲解中：${product.name()}"
            holder.textView.setOnClickListener { fragment.navToProductDetail(product.saleId(), product.imageUrl()) }
        }
    }
}
