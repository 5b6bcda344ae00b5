/*
 * Lists a live room's products in a plain ListView and turns a tap into a purchase notice plus a
 * jump to the product's page. The caller builds the arguments with buildArguments. onViewCreated
 * reads them back and asks the activity-scoped SaleProductViewModel to load. Each list the model
 * publishes replaces both the products field and the adapter's text rows in the same order, so a
 * tapped row's position indexes straight into products.
 */
package com.vallevel.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.vallevel.live.model.SaleProduct
import com.vallevel.live.utils.NavHelper

/**
 * A live room's product list: each product with its price; a tap opens its detail (and tells the
 * room this user is buying it).
 */
class SaleProductFragment : Fragment() {

    companion object {
        /** The room is on air. */
        const val STATE_LIVE = 0
        private const val KEY_LIVE_ID = "com.vallevel.live:liveId"
        private const val KEY_STATE = "com.vallevel.live:state"

        @JvmStatic
        fun buildArguments(liveId: String, state: Int): Bundle = Bundle().apply {
            putString(KEY_LIVE_ID, liveId)
            putInt(KEY_STATE, state)
        }
    }

    private val products = ArrayList<SaleProduct>()
    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listView = ListView(inflater.context)
        // Starts empty; rows appear only when the view model publishes a list.
        adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, ArrayList())
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ ->
            val product = products[position]
            val liveId = arguments?.getString(KEY_LIVE_ID) ?: ""
            ViewModelProvider(requireActivity()).get(LiveViewModel::class.java).sendPurchaseMessage(product.saleId())
            NavHelper.navToProductDetail(requireContext(), product.saleId(), product.imageUrl(), liveId)
        }
        return listView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = ViewModelProvider(requireActivity()).get(SaleProductViewModel::class.java)
        model.productListLiveData.observe(viewLifecycleOwner, Observer { list ->
            products.clear()
            // A null list leaves both lists empty, and null entries are dropped from products and
            // from the rows alike, so row 3 of the adapter still matches products[3].
            list?.filterNotNull()?.let { products.addAll(it) }
            adapter.clear()
            adapter.addAll(products.map { "${it.name()}  ￥${it.price()}" })
        })
        // A missing state reads as 0, getInt's default, which equals STATE_LIVE. A missing id
        // becomes an empty string, and the model's load then does nothing.
        model.load(arguments?.getString(KEY_LIVE_ID) ?: "", arguments?.getInt(KEY_STATE) ?: STATE_LIVE)
    }
}
