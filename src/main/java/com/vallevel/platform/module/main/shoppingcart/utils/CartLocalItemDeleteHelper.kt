/*
 * Removes a booking cart row and every row beneath it from the flat adapter list, and also
 * detaches it from its parent's subItems. tryDeleteBookingCartLocalItem dispatches on itemType to
 * a per-level delete. The activity, product and style deletes call back into it for each child,
 * looking the child up again with indexOf because earlier removals shift positions. The list
 * passed in is changed in place, and nothing happens for a negative position or a list that is not
 * a MutableList.
 */
package com.vallevel.platform.module.main.shoppingcart.utils

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.bean.main.shoppingcart.BaseReserveProductBean
import com.vallevel.platform.bean.main.shoppingcart.ReserveCartWareHouseBean
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductItemBean
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductSpecsBean
import com.vallevel.platform.bean.main.shoppingcart.ReserveSkuBean

class CartLocalItemDeleteHelper private constructor() {
    companion object {
        /**
         * 删除预订购本地item
         */
        @JvmStatic
        fun tryDeleteBookingCartLocalItem(
            dataList: List<MultiItemEntity>,
            position: Int
        ) {
            // Also ends the recursion when a child is no longer in the list, since indexOf then
            // gives -1.
            if (position < 0) {
                return
            }
            if (dataList !is MutableList<*>) {
                return
            }
            val list = dataList as MutableList<MultiItemEntity>
            val type = dataList.get(position).itemType
            // Any type not listed here leaves the list unchanged.
            when (type) {
                //活动
                0 -> {
                    deleteBookingActivityItem(list, position)
                }
                //商品
                1 -> {
                    deleteBookingProductItem(list, position)
                }
                //款式
                2 -> {
                    deleteBookingSpecsItem(list, position)

                }
                //尺码、价格
                3, 4 -> {
                    deleteBookingPriceItem(list, position)
                }
                //手选款式
                5 -> {
                    deleteBookingHandSkuItem(list, position)
                }
                else -> {
                }
            }
        }

        @JvmStatic
        fun tryDeleteNormalCartLocalItem(
            dataList: List<MultiItemEntity>, position: Int) {
            val item = dataList[position]
        }

        private fun deleteBookingActivityItem(list: MutableList<MultiItemEntity>, position: Int) {
            //删除活动本身
            val item = list[position]
            val activity = item as ReserveCartWareHouseBean
            // The activity row goes first; its children are found later by indexOf, so the index
            // shift this causes does no harm.
            list.removeAt(position)
            //循环删除活动下面的所有商品
            activity.subItems.toList().forEach { product ->
                val tempProduct: BaseReserveProductBean = product
                // The loop runs over a copy because removeSubItem changes subItems while it runs;
                // each product is detached before its own recursive delete.
                activity.removeSubItem(tempProduct)
                tryDeleteBookingCartLocalItem(list, list.indexOf(tempProduct))
            }
        }

        /**
         * Children are deleted before the product row, yet that row is removed at the original
         * position. This relies on the product's style rows lying after it in the list; otherwise
         * position would point at a different row by the time of removeAt.
         */
        private fun deleteBookingProductItem(list: MutableList<MultiItemEntity>, position: Int) {
            val item = list[position]
            val product: ReserveProductItemBean = item as ReserveProductItemBean
            //除了删除商品item
            var activityItem: ReserveCartWareHouseBean? = null
            // Finds the first activity row (itemType 0) whose activity_id equals the product's; if
            // none matches, no parent subItems are updated.
            for (temp in list) {
                if (temp.itemType != 0) {
                    continue
                }
                val tempActivity = temp as ReserveCartWareHouseBean
                if (tempActivity.activity_id.equals(product.activity_id)) {
                    activityItem = tempActivity
                    break
                }
            }
            //删除商品下所有的款式
            product.subItems.toList().forEach { item ->
                val specsItem = item as ReserveProductSpecsBean
                // Every sub item must be a ReserveProductSpecsBean or the cast throws; each style
                // is detached and then removed, with its sizes, through the dispatcher.
                product.removeSubItem(specsItem)
                tryDeleteBookingCartLocalItem(list, list.indexOf(specsItem))
            }
            activityItem?.removeSubItem(product)

            list.removeAt(position)
        }

        private fun deleteBookingSpecsItem(list: MutableList<MultiItemEntity>, position: Int) {
            // As with the product delete, removing at the saved position needs the style's sku
            // rows to sit after it in the list.
            val item = list[position] as ReserveProductSpecsBean
            //1.直接删除款式的子节点sku
            item.subItems.toList().forEach { subItemSku ->
                val skuItem: ReserveSkuBean = subItemSku as ReserveSkuBean
                item.removeSubItem(skuItem)
                tryDeleteBookingCartLocalItem(list, list.indexOf(skuItem))
            }
            //2.删除商品下面的这个款式
            item.product.removeSubItem(item)
            list.removeAt(position)
        }

        private fun deleteBookingPriceItem(list: MutableList<MultiItemEntity>, position: Int) {
            // Size and price rows are only removed from the list; no parent is updated (a size's
            // style has already dropped it).
            list.removeAt(position)
        }

        private fun deleteBookingHandSkuItem(list: MutableList<MultiItemEntity>, position: Int) {
            // A type-5 style clears no child rows here: it is only detached from its product, and
            // then its row is removed.
            val item = list[position] as ReserveProductSpecsBean
            //2.删除商品下面的这个款式
            item.product.removeSubItem(item)
            list.removeAt(position)
        }
    }
}
