/*
 * Validates a booking cart's flat row list: each check walks dataList and returns the list index
 * of the product row to point at, or -1 when nothing is wrong. The count and invalid-size checks
 * find price, size and style rows by Kotlin type or itemType. They map each row back to its owning
 * product through indexOf, and findProductIndex does the same mapping for a row the caller names.
 * The invalid-product check reads the last header row of itemType 6, and stock is never checked
 * here.
 */
package com.vallevel.platform.module.main.shoppingcart.utils

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProduct
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProductHeader
import com.vallevel.platform.bean.main.shoppingcart.ReservePriceBean
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductItemBean
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductSpecsBean
import com.vallevel.platform.bean.main.shoppingcart.ReserveSkuBean

class BookingShoppingCartDataChecker(dataList: List<MultiItemEntity>) :
    ShoppingCartDataChecker(dataList) {

    /**
     * Uses two passes. The first totals counts per itemNumber, and the second compares each price
     * row's own startCount with the total for its itemNumber, so rows sharing an itemNumber are
     * judged together. E.g. price rows with counts 2 and 3 and a startCount of 10 total 5, which
     * is above 0 and below 10, so the index of the product row is returned.
     */
    override fun checkCountLimit(): Int {
        //记录不同款式的总购买数量之和 key:货号 value:所有货号相同的款式总购买数量
        val countMap = HashMap<String, Int>()
        dataList.forEach { item ->
            if (item is ReservePriceBean) {
                val priceBean = item as ReservePriceBean
                val productBean = priceBean.productBean
                val count = countMap.getOrDefault(productBean.itemNumber, 0)
                countMap[productBean.itemNumber] = count + priceBean.count
            }
        }
        dataList.forEach { item ->
            if (item is ReservePriceBean) {
                val priceBean = item as ReservePriceBean
                val startCount = priceBean.startCount
                val productBean = priceBean.productBean
                val skuCount = countMap.getOrDefault(productBean.itemNumber, 0)
                // A total of 0 is skipped, so an itemNumber with nothing ordered never trips the
                // minimum.
                if (skuCount > 0 && skuCount < startCount) {
                    return dataList.indexOf(productBean)
                }
            }
        }
        return -1
    }

    /**
     * Always returns -1, since booking rows get no stock limit check.
     */
    override fun checkHasStorageLessProduct(): Int {
        //预订购无库存校验
        return -1
    }

    private fun findInvalidProducts(): List<PreCartInvalidProduct> {
        // Walks from the end so the last itemType-6 row wins; with no such row an empty list is
        // returned.
        for (index in dataList.indices.reversed()) {
            val item = dataList[index]
            //失效商品头部
            if (item.itemType == 6) {
                val header = item as PreCartInvalidProductHeader
                return header.invalidProducts
            }
        }
        return ArrayList(0)
    }

    override fun checkHasInvalidProduct(): Int {
        val invalidProducts = findInvalidProducts()
        return if (invalidProducts.isNotEmpty()) {
            // Points at the last row of the list rather than at the header's own index.
            dataList.size - 1
        } else {
            -1
        }
    }

    /**
     * Returns the product index for the first match in list order: a checked type-3 size with
     * valid_flag 0, or a checked type-5 style whose sizeList holds any entry with valid_flag 0.
     */
    override fun checkHasInvalidSku(): Int {
        dataList.forEach { item ->
            when (item.itemType) {
                3 -> {
                    val skuBean = item as ReserveSkuBean
                    if (skuBean.isChecked && skuBean.valid_flag == 0) {
                        return dataList.indexOf(skuBean.product)
                    }
                }

                5 -> {
                    val skuBean = item as ReserveProductSpecsBean
                    if (skuBean.isChecked) {
                        skuBean.sizeList.forEach { handSkuBean ->
                            if (handSkuBean.valid_flag == 0) {
                                return dataList.indexOf(skuBean.product)
                            }
                        }
                    }
                }
            }

        }
        return -1
    }

    /**
     * 提供[itemIndex]位置的item，找到它对应的，需要滚动到的商品位置
     */
    override fun findProductIndex(itemIndex: Int): Int {
        // itemIndex must be within dataList. Product (1) and type-4 rows resolve to themselves,
        // type-3 and type-5 rows resolve to their product's index, and any other type gives -1.
        val data =
            dataList[itemIndex]
        return when (data.itemType) {
            1 -> {
                itemIndex
            }

            3 -> {
                val skuBean = data as ReserveSkuBean
                return dataList.indexOf(skuBean.product)
            }

            4 -> {
                itemIndex
            }

            5 -> {
                val skuBean = data as ReserveProductSpecsBean
                return dataList.indexOf((skuBean.product))
            }

            else -> {
                -1
            }
        }
    }

}
