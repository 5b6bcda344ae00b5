/*
 * Sorts product lists in place, each sort ordering by one sortInfo index from highest to lowest. A
 * missing item or sortInfo counts as index 0. Ties in the sales, newest and selling sorts fall
 * back to DEFAULT_COMPARATOR, which orders by default index descending and then by id ascending.
 * The default index is filled by the subclass's markDefaultSort, so the default order matches the
 * order in which the list was received.
 */
package com.vallevel.imagesearch.viewmodel

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import com.vallevel.imagesearch.model.ProductItem

@Keep
open class ProductSortViewModel : ViewModel() {

    /**
     * Uses the same ordering as DEFAULT_COMPARATOR, written inline. For example, defIndex 2 for p0
     * versus 0 for p1 gives d = 0 - 2 = -2, so the result is -1 and the item with 2 comes first.
     */
    fun sortWithDefault(productList: ArrayList<ProductItem>) {
        productList.sortWith(
                Comparator { p0: ProductItem?, p1: ProductItem? ->
                    val d = ((p1?.sortInfo?.defIndex
                            ?: 0).toDouble()) - (p0?.sortInfo?.defIndex
                            ?: 0).toDouble()
                    when {
                        d > 0 -> 1
                        d < 0 -> -1
                        else -> {
                            // Equal default indices are ordered by id converted to Long, smallest
                            // first; a null item or id counts as 0.
                            val id0 = p0?.id?.toLong() ?: 0
                            val id1 = p1?.id?.toLong() ?: 0
                            when {
                                id0 < id1 -> -1
                                id0 == id1 -> 0
                                else -> 1
                            }
                        }
                    }

                })
    }

    fun sortWithSales(productList: ArrayList<ProductItem>) {
        productList.sortWith(Comparator { p0: ProductItem?, p1: ProductItem? ->
            val i = (p1?.sortInfo?.salesIndex ?: 0) - (p0?.sortInfo?.salesIndex ?: 0)
            when {
                i > 0 -> 1
                i < 0 -> -1
                else -> DEFAULT_COMPARATOR.compare(p0, p1)
            }
        })
    }

    fun sortWithNewest(productList: ArrayList<ProductItem>) {
        productList.sortWith(Comparator { p0: ProductItem?, p1: ProductItem? ->
            val i = (p1?.sortInfo?.newestIndex ?: 0) - (p0?.sortInfo?.newestIndex ?: 0)
            when {
                i > 0 -> 1
                i < 0 -> -1
                else -> DEFAULT_COMPARATOR.compare(p0, p1)
            }
        })
    }

    fun sortWithSelling(productList: ArrayList<ProductItem>) {
        productList.sortWith(Comparator { p0: ProductItem?, p1: ProductItem? ->
            val i = (p1?.sortInfo?.sellingIndex ?: 0) - (p0?.sortInfo?.sellingIndex ?: 0)
            when {
                i > 0 -> 1
                i < 0 -> -1
                else -> DEFAULT_COMPARATOR.compare(p0, p1)
            }
        })
    }

    companion object {
        /**
         * Shared tie-breaker for the sales, newest and selling sorts.
         */
        private val DEFAULT_COMPARATOR = Comparator { p0: ProductItem?, p1: ProductItem? ->
            val d = ((p1?.sortInfo?.defIndex
                    ?: 0).toDouble()) - (p0?.sortInfo?.defIndex
                    ?: 0).toDouble()
            when {
                d > 0 -> 1
                d < 0 -> -1
                else -> {
                    val id0 = p0?.id?.toLong() ?: 0
                    val id1 = p1?.id?.toLong() ?: 0
                    when {
                        id0 < id1 -> -1
                        id0 == id1 -> 0
                        else -> 1
                    }
                }
            }
        }
    }


}
