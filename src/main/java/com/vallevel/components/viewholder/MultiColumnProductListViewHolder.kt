/*
 * Shows a component's products in a two-column grid and reveals them in slices of pageSize items.
 * bindData decodes the component JSON, copies the list-level showRank onto each product and resets
 * the adapter with the first slice at most. loadMore decodes the same component again and appends
 * the next slice at lastPagePosition. page and lastPagePosition carry state between these calls,
 * so bindData must run before loadMore.
 */
package com.vallevel.components.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.R
import com.vallevel.components.adapter.MultiColumnProductListAdapter
import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.ProductListComponentData
import com.dorletec.encode.json.JsonUtil
import com.dorletec.util.android.DisplayUtil

class MultiColumnProductListViewHolder(parent: ViewGroup) :
    ExpendedProductListViewHolder(R.layout.expend_recycler_view, parent) {

    companion object {

        /**
         * Shared by every instance: it is 5dp converted to pixels from the first holder's context,
         * and 0 means it has not been computed yet.
         */
        private var sComponentHorizontalPadding = 0

    }

    private val mRecyclerView = itemView as RecyclerView

    private val mAdapter = MultiColumnProductListAdapter()

    private var page = 1

    /**
     * Index just past the last product given to the adapter, where the next slice starts.
     */
    private var lastPagePosition = 0

    private var pageSize = 30

    init {
        val context = itemView.context
        val layoutManager = GridLayoutManager(context, 2)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = mAdapter
        if (sComponentHorizontalPadding == 0) {
            sComponentHorizontalPadding =
                DisplayUtil.dp2pixel(context, 5f)
        }
        itemView.setPadding(
            sComponentHorizontalPadding,
            0, sComponentHorizontalPadding, 0
        )
    }

    override fun bindData(component: PageComponent) {
        val data = JsonUtil.decode(component.data, ProductListComponentData::class.java)
        page = 1
        // Set to a full page (30) even when the list is shorter, so loadMore only appends once the
        // list holds more than 30 products.
        lastPagePosition = 1 * pageSize
        val products = data?.dataList ?: emptyList()
        for (p in products) {
            p.showRank = data?.showRank
        }

        // For example, 45 products show only the first 30, while 20 products are all shown.
        val list: List<ComponentProduct> = if (products.size > page * pageSize) {
            products.subList(0, pageSize)
        } else {
            products
        }

        mAdapter.reset(list)
    }

    fun loadMore(component: PageComponent) {
        // The page advances even when the check below appends nothing.
        page++
        val data = JsonUtil.decode(component.data, ProductListComponentData::class.java)
        val products = data?.dataList ?: emptyList()
        // Only appends when the newly decoded list reaches past what is already shown.
        if (products.size > lastPagePosition) {
            // the last page may hold fewer than pageSize items
            val end = minOf(products.size, pageSize * page)
            // For example, with 45 products, page 2 and lastPagePosition 30, end is min(45, 60) =
            // 45, so items 30 to 44 are appended and lastPagePosition becomes 45.
            val list = products.subList(lastPagePosition, end)
            mAdapter.addData(lastPagePosition, list)
            lastPagePosition = end
        }
    }

}
