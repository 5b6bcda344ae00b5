/*
 * Validates a normal cart's flat row list, and each check returns the list index of the product
 * row to scroll to, or -1 when the check passes. Subtotal rows feed the minimum-quantity check,
 * and product and sku rows feed the stock check. Sku and NormalCartHandSkuBean rows feed the
 * invalid-size check, and the last itemType-6 header feeds the invalid-product check. Child rows
 * are mapped back to their product through their product field and indexOf, which findProductIndex
 * also does for a single row.
 */
package com.vallevel.platform.module.main.shoppingcart.utils

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.bean.main.shoppingcart.CartProductSkuBean
import com.vallevel.platform.bean.main.shoppingcart.CommonProductBean
import com.vallevel.platform.bean.main.shoppingcart.InvalidProduct
import com.vallevel.platform.bean.main.shoppingcart.InvalidProductHeader
import com.vallevel.platform.bean.main.shoppingcart.NormalCartHandSkuBean
import com.vallevel.platform.bean.main.shoppingcart.ProductSubtotalBean

class NormalShoppingCartDataChecker(dataList: List<MultiItemEntity>) :
    ShoppingCartDataChecker(dataList) {


    /**
     * Subtotals are summed per itemNumber first, and then each subtotal's own startCount is
     * compared with its itemNumber's total. A product below its minimum is reported only if at
     * least one entry in its product_size_list is checked. E.g. subtotals of 4 and 2 with a
     * startCount of 12 total 6, so if one of that product's sizes is checked, the product's index
     * is returned.
     */
    override fun checkCountLimit(): Int {
        //记录不同款式的总购买数量之和 key:货号 value:所有货号相同的款式总购买数量
        val countMap = HashMap<String, Int>()
        dataList.forEach { item ->
            if (item is ProductSubtotalBean) {
                val skuBean = item as ProductSubtotalBean
                val product = skuBean.product
                val count = countMap.getOrDefault(product.itemNumber, 0)
                countMap[product.itemNumber] = count + skuBean.count
            }
        }
        dataList.forEach { item ->
            if (item is ProductSubtotalBean) {
                val skuBean = item as ProductSubtotalBean
                val startCount = skuBean.startCount
                val product = skuBean.product
                val skuCount = countMap.getOrDefault(product.itemNumber, 0)
                if (skuCount > 0 && skuCount < startCount) {
                    val productList = product.product_size_list
                    productList.forEach { sizeBean ->
                        if (sizeBean.isChecked) {
                            return dataList.indexOf(product)
                        }
                    }

                }
            }
        }
        return -1
    }

    override fun checkHasStorageLessProduct(): Int {
        //通用库存校验
        dataList.forEach { item ->
            when (item.itemType) {
                // Only product rows with order_quantity_type 1 have their sizes checked. Because
                // && binds tighter than ||, a checked, valid size is flagged when its count
                // exceeds product_total_count (is_outstock 0) or product_total_count +
                // outstock_count (is_outstock 1). A size is also flagged whenever its count is 0,
                // checked or not.
                1 -> {
                    val product = item as CommonProductBean
                    //仅 order_quantity_type 为 1 的商品校验库存
                    if (product.order_quantity_type == 1) {
                        // E.g. with product_total_count 5 and outstock_count 3, a checked, valid
                        // count of 6 is flagged when is_outstock is 0, but when is_outstock is 1
                        // only counts above 8 are flagged.
                        product.product_size_list.forEach { sizeBean ->
                            if ((sizeBean.isChecked && sizeBean.count > sizeBean.product_total_count && sizeBean.is_outstock == 0 && sizeBean.valid_flag == 1)
                                || sizeBean.count == 0
                            ) {
                                return dataList.indexOf(product)
                            } else if (sizeBean.isChecked && sizeBean.count > sizeBean.product_total_count + sizeBean.outstock_count && sizeBean.is_outstock == 1 && sizeBean.valid_flag == 1
                                || sizeBean.count == 0
                            ) {
                                return dataList.indexOf(product)
                            }
                        }
                    }
                }
                // Sku rows use the same two stock limits, but without the zero-count rule or the
                // order_quantity_type filter, and the product row's index is returned.
                2 -> {
                    val skuBean = item as CartProductSkuBean
                    if (skuBean.isChecked && skuBean.count > skuBean.product_total_count && skuBean.is_outstock == 0 && skuBean.valid_flag == 1
                    ) {
                        return dataList.indexOf(skuBean.product)
                    } else if (skuBean.isChecked && skuBean.count > skuBean.product_total_count + skuBean.outstock_count && skuBean.is_outstock == 1 && skuBean.valid_flag == 1
                    ) {
                        return dataList.indexOf(skuBean.product)
                    }
                }
            }
        }
        return -1
    }
    private fun findInvalidProducts(): List<InvalidProduct> {
        // Scans backwards so the last itemType-6 header is used; with no header an empty list is
        // returned.
        for (index in dataList.indices.reversed()) {
            val item =  dataList[index]
            //失效商品头部
            if (item.itemType == 6) {
                val header = item as InvalidProductHeader
                return header.invalidProducts
            }
        }
        return ArrayList(0)
    }

    override fun checkHasInvalidProduct(): Int {
        val invalidProducts = findInvalidProducts()
        return if (invalidProducts.isNotEmpty()) {
            // Any invalid product points at the final row of the list, not at the header itself.
            dataList.size - 1
        } else {
            -1
        }
    }

    /**
     * The first checked row with valid_flag 0 yields its product's index, whether it is a type-2
     * CartProductSkuBean or a type-4 NormalCartHandSkuBean.
     */
    override fun checkHasInvalidSku(): Int {
        dataList.forEach { item ->
            when (item.itemType) {
                2 -> {
                    val skuBean = item as CartProductSkuBean
                    if (skuBean.isChecked && skuBean.valid_flag == 0) {
                        return dataList.indexOf(skuBean.product)
                    }
                }
                4 -> {
                    val skuBean = item as NormalCartHandSkuBean
                    if (skuBean.isChecked && skuBean.valid_flag == 0) {
                        return dataList.indexOf(skuBean.product)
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
        // itemIndex must be a valid index. Product rows map to themselves; subtotal (3), sku (2)
        // and type-4 rows map to their product's index through indexOf; other types give -1.
        val data =
            dataList[itemIndex]
        return when (data.itemType) {
            1 -> {
                itemIndex
            }
            3 -> {
                val skuBean = data as ProductSubtotalBean
                return dataList.indexOf(skuBean.product)
            }
            2 -> {
                val skuBean = data as CartProductSkuBean
                return dataList.indexOf(skuBean.product)
            }
            4 -> {
                val skuBean = data as NormalCartHandSkuBean
                return dataList.indexOf((skuBean.product))
            }
            else -> {
                -1
            }
        }
    }

}
