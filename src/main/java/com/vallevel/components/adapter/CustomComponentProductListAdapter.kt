/*
 * Abstract base for product list adapters that keeps one flat list of products. Subclasses bind
 * each product through the three-argument onBindViewHolder, and the final overrides route every
 * bind through it. reset replaces the list and addData appends to it. summit rebuilds the list
 * from a cache of pages.
 */
package com.vallevel.components.adapter

import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.viewholder.ComponentProductViewHolder

abstract class CustomComponentProductListAdapter : RecyclerView.Adapter<ComponentProductViewHolder>() {
    private val mDataList = ArrayList<ComponentProduct>()
    private val mSummitCache = SparseArray<List<ComponentProduct>>()

   final override fun getItemCount(): Int {
        return mDataList.size
    }

   final override fun onBindViewHolder(holder: ComponentProductViewHolder, position: Int) {
        onBindViewHolder(holder, mDataList[position], position)
    }

    abstract fun onBindViewHolder(holder: ComponentProductViewHolder, product: ComponentProduct, position: Int)

    fun reset(dataList : List<ComponentProduct> = emptyList()) {
        mDataList.clear()
        mDataList.addAll(dataList)
        notifyDataSetChanged()
    }

    fun addData(page: Int, dataList: List<ComponentProduct> = emptyList()) {
        val start = mDataList.size
        mDataList.addAll(dataList)
        // Only the appended range is reported, so rows that are already shown are not rebound.
        notifyItemRangeInserted(start, dataList.size)
    }

    /**
     * 依据分页顺序重新组织数据
     * @param pageIndex 分页的索引
     * @param dataList 分页的数据列表
     * */
    fun summit(pageIndex: Int, dataList : List<ComponentProduct>) {
        // A page index that is already cached is overwritten. The list is rebuilt in ascending
        // order from the pages with an index at or below pageIndex, and higher pages stay in the
        // cache without being shown. For example, with pages 0, 1 and 2 cached, summit(1, x) gives
        // page 0 followed by x. reset and addData do not touch this cache.
        mSummitCache.put(pageIndex, dataList)
        val keys = ArrayList<Int>(mSummitCache.size())
        for (i in 0 until mSummitCache.size()) {
            if (mSummitCache.keyAt(i) <= pageIndex)
                keys.add(mSummitCache.keyAt(i))
        }
        keys.sort()
        mDataList.clear()
        keys.forEach {
            mDataList.addAll(mSummitCache[it])
        }
        notifyDataSetChanged()
    }

    private fun findIndex(product: ComponentProduct): Int {
        for (con in mDataList) {
            if (con.id == product.id) {
                return mDataList.indexOf(con)
            }
        }
        return -1
    }
}
