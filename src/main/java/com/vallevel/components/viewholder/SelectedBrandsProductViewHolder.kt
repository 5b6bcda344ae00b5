/*
 * Shows the brands of a selected brands component in a full-height vertical RecyclerView. It keeps
 * a brand list that was also passed to SelectBrandsProductAdapter.
 */
package com.vallevel.components.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.R
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.ProductRecommendComponentData
import com.vallevel.components.model.SelectBrandProductComponentData
import com.dorletec.encode.json.JsonUtil

/**
 * 精选品牌: the brands, each with its logo, name, new arrivals and products; the page's load-more
 * appends the next brands.
 */
class SelectedBrandsProductViewHolder(parent: ViewGroup) :
    ExpendedProductListViewHolder(R.layout.expend_recycler_view, parent) {

    private val mRecyclerView = itemView as RecyclerView
    /**
     * This same list object is passed to the adapter at construction.
     */
    private val mBrands = ArrayList<ProductRecommendComponentData>()
    private val mAdapter = SelectBrandsProductAdapter(itemView.context, mBrands)

    init {
        mRecyclerView.layoutManager = LinearLayoutManager(itemView.context)
        mRecyclerView.adapter = mAdapter
    }

    override fun bindData(component: PageComponent) {
        val data = JsonUtil.decode(component.data, SelectBrandProductComponentData::class.java)
        // A bind starts the list over. loadMore skips this clear, so the next brands follow the
        // ones already shown. Data that fails to decode gives an empty list.
        mBrands.clear()
        mAdapter.setImagesData(data?.list ?: emptyList())
    }

    /** Appends the brands of the next page. */
    fun loadMore(component: PageComponent) {
        val data = JsonUtil.decode(component.data, SelectBrandProductComponentData::class.java)
        mAdapter.setImagesData(data?.list ?: emptyList())
    }
}
