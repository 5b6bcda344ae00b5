/*
 * Shows a product's parameter and size/spec tables as a nested grid inside a single RecyclerView
 * row. The outer adapter holds the ProductInfo, and setting it or calling updateParamsState
 * rebinds row 0. The holder turns the ProductInfo into a flat list of titles, headers and
 * name/value items and hands it to its ShareParamsAdapter. It hides the inner list when that list
 * is empty. A four-span GridLayoutManager puts items of view type 4098 two per row and everything
 * else on a full row.
 */
package com.vallevel.share.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.share.R
import com.vallevel.share.holder.ShareAutoInflateViewHolder
import com.vallevel.share.model.ProductInfo
import com.vallevel.share.model.ProductParamsInfo
import com.vallevel.share.model.ProductParamsTitle
import com.vallevel.share.model.ProductSizeTitle
import com.vallevel.share.model.ShareTypeItem

/**
 * 主要是参数列表
 */
class ShareSpaceBottomAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var productInfo: ProductInfo? = null
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    /**
     * Stores the flag on the product itself, so it survives later rebinds. Does nothing while no
     * product is set.
     */
    fun updateParamsState(isVisible: Boolean) {
        val productInfo = this.productInfo ?: return
        productInfo.isShowParams = isVisible
        notifyItemChanged(0)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ShareSpaceBottomViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewholder = holder as ShareSpaceBottomViewHolder
        viewholder.bindData(productInfo)
    }

    override fun getItemCount(): Int = 1

    class ShareSpaceBottomViewHolder : ShareAutoInflateViewHolder {
        val recyclerView: RecyclerView
        val layoutManager: GridLayoutManager
        val adapter: ShareParamsAdapter

        constructor(parent: ViewGroup) : super(
            R.layout.share_tk_recycler_space_bottom,
            parent
        ) {
            recyclerView = itemView.findViewById(R.id.recycler_space)
            // Four spans let the lookup below return 2 for paired items and 4 for full-width ones.
            layoutManager = GridLayoutManager(itemView.context, 4)
            adapter = ShareParamsAdapter()
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The size check keeps the lookup from asking for view types past the end of
                    // the current list.
                    if (position < adapter.mDataList.size
                        && adapter.getItemViewType(position) == 4098
                    ) {
                        // half width, two items per row
                        return layoutManager.spanCount / 2
                    }
                    // full width
                    return layoutManager.spanCount
                }
            }
        }


        fun bindData(productInfo: ProductInfo?) {
            // A null product leaves the inner list and its visibility as they were.
            if (productInfo == null) {
                return
            }

            val dataList = createParamsDataList(productInfo)
            // The list is replaced on every bind. An empty result hides the whole grid rather than
            // leaving a blank area.
            adapter.mDataList = dataList
            if (dataList.isEmpty()) {
                recyclerView.visibility = View.GONE
            } else {
                recyclerView.visibility = View.VISIBLE
            }
        }


        private fun createParamsDataList(productInfo: ProductInfo): List<ShareTypeItem> {
            val result = mutableListOf<ShareTypeItem>()
            //不显示参数则直接返回
            if (!productInfo.isShowParams) {
                // With isShowParams false the list is empty, so bindData hides the grid.
                return result
            }

            val paramsList = productInfo.params
            if (paramsList != null && paramsList.isNotEmpty()) {
                // One title, then one item per parameter, with null names or values shown as empty
                // strings.
                result.add(ProductParamsTitle("基本参数"))
                paramsList.forEach {
                    result.add(
                        ProductParamsInfo(
                            paramsName = it.paramsName ?: "",
                            paramsValue = it.paramsValue ?: ""
                        )
                    )
                }
                // An odd count gets one blank item so the count before the next title is even,
                // e.g. 3 parameters give a title plus 4 items.
                if (paramsList.size % 2 == 1) {
                    result.add(ProductParamsInfo(paramsName = "", paramsValue = ""))
                }
            }


            val sizeList = productInfo.size_list
            //尺码和规格二者只可能出现一个
            if (sizeList != null && sizeList.isNotEmpty()) {
                // Shoe products get a size table whose values come from inlong; others get a spec
                // table using remark. The boolean passed to ProductSizeTitle and ProductParamsInfo
                // carries the same choice.
                if (productInfo.isShoesProduct()) {
                    //鞋子
                    result.add(ProductParamsTitle("尺码表"))
                    result.add(ProductSizeTitle("尺码", true))
                } else {
                    result.add(ProductParamsTitle("规格表"))
                    result.add(ProductSizeTitle("规格", false))
                }

                sizeList.forEach {
                    if (productInfo.isShoesProduct()) {
                        result.add(
                            ProductParamsInfo(
                                true,
                                paramsName = it!!.product_size,
                                paramsValue = it.inlong ?: ""
                            )
                        )
                    } else {
                        result.add(
                            ProductParamsInfo(
                                false,
                                paramsName = it!!.product_size,
                                paramsValue = it.remark ?: ""
                            )
                        )
                    }

                }

                // For example, 5 sizes gain one blank item, built with the same shoe flag as the
                // rest of the table.
                if (sizeList.size % 2 == 1) {
                    //要显示成两列的形式，如果list不是偶数的话，最好手动添加空数据
                    result.add(ProductParamsInfo(productInfo.isShoesProduct(), "", ""))
                }
            }
            return result
        }

    }
}
