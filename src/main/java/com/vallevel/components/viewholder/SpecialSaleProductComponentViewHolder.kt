/*
 * Shows a component's products in a single vertical list with no paging. bindData decodes the
 * component JSON, copies the list-level showRank flag onto every product, and hands the whole list
 * to the adapter at once.
 */
package com.vallevel.components.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.R
import com.vallevel.components.adapter.SpecialSaleProductListAdapter
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.ProductListComponentData
import com.dorletec.encode.json.JsonUtil

class SpecialSaleProductComponentViewHolder(parent: ViewGroup) :
    ExpendedProductListViewHolder(R.layout.expend_recycler_view, parent) {

    private val mRecyclerView = itemView as RecyclerView

    private val mAdapter = SpecialSaleProductListAdapter()

    init {
        val context = itemView.context
        val layoutManager = LinearLayoutManager(context)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = mAdapter
    }

    override fun bindData(component: PageComponent) {
        val data = JsonUtil.decode(component.data, ProductListComponentData::class.java)
        // A payload that cannot be decoded, or one with no dataList, resets the adapter with an
        // empty list.
        val products = data?.dataList ?: emptyList()
        for (p in products) {
            p.showRank = data?.showRank
        }
        mAdapter.reset(products)
    }

}
