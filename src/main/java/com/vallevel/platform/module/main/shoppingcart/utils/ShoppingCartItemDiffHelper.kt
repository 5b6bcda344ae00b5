/*
 * Carries selection and expansion state from a previous cart list onto a freshly loaded one, so a
 * refresh does not reset what the user ticked or unfolded. mergeDataSet walks the new rows, and
 * findOldItem looks up the matching old row by item type plus business key fields. mergeAttrs then
 * copies the flags onto the new row in place. Nothing is returned: the objects in the new list are
 * mutated, and the old list is only read.
 */
package com.vallevel.platform.module.main.shoppingcart.utils

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.bean.main.shoppingcart.CartProductSkuBean
import com.vallevel.platform.bean.main.shoppingcart.CommonCartWarehouseBean
import com.vallevel.platform.bean.main.shoppingcart.CommonProductBean
import com.vallevel.platform.bean.main.shoppingcart.NormalCartHandSkuBean
import com.vallevel.platform.bean.main.shoppingcart.ReserveCartWareHouseBean
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductItemBean
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductSpecsBean
import com.vallevel.platform.bean.main.shoppingcart.ReserveSkuBean

/**
 * 购物车数据合并辅助类
 * 购物车刷新数据时，保留原有的选中状态（checked）和展开状态（expanded）。
 */
class ShoppingCartItemDiffHelper {

    companion object {

        /**
         * 合并新旧数据集
         * 遍历新数据，从旧数据中找到同一条数据（依照各种业务 ID 进行判别），如果找到，
         * 则将旧数据的 checked 等 UI 状态赋予新数据。旧数据比新数据少时不做合并。
         *
         * @param oldDataSet 原有数据
         * @param newDataSet 新数据
         */
        @JvmStatic
        fun mergeDataSet(oldDataSet: List<MultiItemEntity>, newDataSet: List<MultiItemEntity>) {
            // Skips the whole merge when the refresh brought more rows than before, so those new
            // rows keep their own default flags. Equal-sized or smaller new lists are merged.
            if (oldDataSet.size < newDataSet.size) {
                return
            }

            // Each new row triggers a scan of the old list, so the cost grows with old size times
            // new size.
            newDataSet.forEach { newItem ->
                val oldItem = findOldItem(oldDataSet, newItem)
                // Rows with no old counterpart keep whatever state they were created with.
                if (oldItem != null) {
                    mergeAttrs(oldItem, newItem)
                }
            }
        }

        /**
         * Casts the new row to the old row's class. findOldItem only returns an old row whose item
         * type equals the new row's and whose keys were compared through the same cast. Row
         * classes not listed here copy nothing.
         */
        private fun mergeAttrs(oldItem: MultiItemEntity, newItem: MultiItemEntity) {
            when (oldItem) {
                is ReserveCartWareHouseBean -> {
                    val newData = newItem as ReserveCartWareHouseBean
                    newData.checked = oldItem.checked
                    newData.isExpanded = oldItem.isExpanded
                }
                is ReserveProductItemBean -> {
                    val newData = newItem as ReserveProductItemBean
                    newData.checked = oldItem.checked
                    newData.isExpanded = oldItem.isExpanded
                }
                is ReserveProductSpecsBean -> {
                    val newData = newItem as ReserveProductSpecsBean
                    newData.checked = oldItem.checked
                    newData.isExpanded = oldItem.isExpanded
                }
                is ReserveSkuBean -> {
                    // SKU rows get only the checked flag; their expansion state is not copied.
                    val newData = newItem as ReserveSkuBean
                    newData.isChecked = oldItem.isChecked
                }
                is CommonCartWarehouseBean -> {
                    val newData = newItem as CommonCartWarehouseBean
                    newData.isChecked = oldItem.isChecked
                    newData.isExpanded = oldItem.isExpanded
                }
                is CommonProductBean -> {
                    val newData = newItem as CommonProductBean
                    newData.isChecked = oldItem.isChecked
                    newData.isExpanded = oldItem.isExpanded
                }
                is CartProductSkuBean -> {
                    val newData = newItem as CartProductSkuBean
                    newData.isChecked = oldItem.isChecked
                    newData.isExpanded = oldItem.isExpanded
                }
                is NormalCartHandSkuBean -> {
                    val newData = newItem as NormalCartHandSkuBean
                    newData.isChecked = oldItem.isChecked
                    newData.isExpanded = oldItem.isExpanded
                }
            }
        }

        /**
         * Returns the first old row that matches, so when keys repeat, later old rows are never
         * used.
         */
        private fun findOldItem(dataSet: List<MultiItemEntity>, item: MultiItemEntity): MultiItemEntity? {
            dataSet.forEach { oldItem ->
                if (oldItem.itemType != item.itemType) {
                    return@forEach
                }

                // Old rows of a class not covered by any branch never match, so their new rows are
                // left untouched.
                when (oldItem) {
                    is ReserveCartWareHouseBean -> {
                        val cast = item as ReserveCartWareHouseBean
                        if (oldItem.activity_id == cast.activity_id) return oldItem
                    }
                    is ReserveProductItemBean -> {
                        val cast = item as ReserveProductItemBean
                        if (oldItem.sale_product_id == cast.sale_product_id) return oldItem
                    }
                    is ReserveProductSpecsBean -> {
                        val cast = item as ReserveProductSpecsBean
                        // Spec rows are keyed by the parent product id plus color and specs,
                        // without size or warehouse.
                        if (oldItem.product.sale_product_id == cast.product.sale_product_id &&
                            oldItem.product_color == cast.product_color &&
                            oldItem.product_specs == cast.product_specs) return oldItem
                    }
                    is ReserveSkuBean -> {
                        val cast = item as ReserveSkuBean
                        // Reservation SKUs match on their own id within the same activity.
                        if (oldItem.id == cast.id && oldItem.activity_id == cast.activity_id) return oldItem
                    }
                    is CommonCartWarehouseBean -> {
                        val cast = item as CommonCartWarehouseBean
                        if (oldItem.warehouseId == cast.warehouseId) return oldItem
                    }
                    is CommonProductBean -> {
                        val cast = item as CommonProductBean
                        if (oldItem.sale_product_id == cast.sale_product_id) return oldItem
                    }
                    is CartProductSkuBean -> {
                        val cast = item as CartProductSkuBean
                        // Ordinary cart SKUs need warehouse, product, size, color and specs all
                        // equal. The hand SKU below uses the same key without size.
                        if (oldItem.warehouseId == cast.warehouseId &&
                            oldItem.product.sale_product_id == cast.product.sale_product_id &&
                            oldItem.product_size == cast.product_size &&
                            oldItem.product_color == cast.product_color &&
                            oldItem.product_specs == cast.product_specs) return oldItem
                    }
                    is NormalCartHandSkuBean -> {
                        val cast = item as NormalCartHandSkuBean
                        if (oldItem.warehouseId == cast.warehouseId &&
                            oldItem.product.sale_product_id == cast.product.sale_product_id &&
                            oldItem.product_color == cast.product_color &&
                            oldItem.product_specs == cast.product_specs) return oldItem
                    }
                }
            }
            return null
        }
    }
}
