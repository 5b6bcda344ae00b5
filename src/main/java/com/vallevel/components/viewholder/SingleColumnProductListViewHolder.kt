/*
 * Binds a single column product list component: all of its decoded products go to
 * SingleColumnProductListAdapter at once, each marked with the list's showRank.
 */
package com.vallevel.components.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.R
import com.vallevel.components.adapter.SingleColumnProductListAdapter
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.ProductListComponentData
import com.dorletec.encode.json.JsonUtil

/**
 * 单列品区: the component's products one to a row, all of them at once.
 */
class SingleColumnProductListViewHolder(parent: ViewGroup) :
    ExpendedProductListViewHolder(R.layout.expend_recycler_view, parent) {

    private val mRecyclerView = itemView as RecyclerView

    private val mAdapter = SingleColumnProductListAdapter()

    init {
        mRecyclerView.layoutManager = LinearLayoutManager(itemView.context)
        mRecyclerView.adapter = mAdapter
    }

    override fun bindData(component: PageComponent) {
        val data = JsonUtil.decode(component.data, ProductListComponentData::class.java)
        // Data that fails to decode gives an empty list, so reset clears the rows.
        val products = data?.dataList ?: emptyList()
        for (p in products) {
            // The list-level showRank is copied onto every product, because product rows such as
            // SimpleProductViewHolder decide per product whether to show a rank.
            p.showRank = data?.showRank
        }
        mAdapter.reset(products)
    }
}
