package com.vallevel.platform.module.sku.model

import com.vallevel.platform.module.sku.bean.SkuNewBean

import io.reactivex.functions.Function

/**
 * Fills a SKU of /product_detail/new_sku with what the answer leaves out: the product, warehouse and
 * colour of the request, whether it is customised, the product's activity type and order quantity type;
 * and its local state: the price shown (the sale price), the most that can be chosen (the SKU's add_max_value)
 * and whether it is out of stock now (is_outstock 1).
 */
class SkuNewSkuMapper(
    private val saleProductId: String,
    private val warehouseId: String,
    private val colorId: String,
    private val colorName: String,
    private val isCustom: Int,
    private val productActivityState: Int,
    private val orderQuantityType: Int
) : Function<SkuNewBean, SkuNewBean> {
    override fun apply(item: SkuNewBean): SkuNewBean {
        item.sale_product_id = saleProductId
        item.warehouse_id = warehouseId
        item.color_id = colorId
        item.product_color = colorName
        item.is_custom = isCustom
        item.activityType = productActivityState
        item.order_quantity_type = orderQuantityType
        item.local_show_price = item.product_prize_sale
        item.local_add_max_value = item.add_max_value
        item.is_current_is_out_stock = item.is_outstock == 1
        return item
    }
}
