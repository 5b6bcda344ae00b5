/*
 * Carries one SKU's data as a Kotlin data class with no logic of its own, so equals, hashCode,
 * toString and copy are generated from every constructor property.
 */
package com.vallevel.platform.module.sku.bean

import com.vallevel.platform.bean.purchase.LadderPriceBean

/**
 * Every property is a var, so changing one, such as local_count, also changes the hash code. Only
 * local_count (0) and ladder_price_list (a new empty list) have defaults, and every other argument
 * must be passed.
 */
data class SkuNewBean(
    var id:String,
    var product_specs: String,
    var parent_id: String,
    var product_group_member: String,
    var product_group_member_tip: String,
    var product_prize_tag: String,
    var product_prize_sale: String,
    var product_sku_name: String,
    var product_total_count: Int,
    var product_inlong: String,
    var product_inlong_tip: String,
    var unit: String,
    var is_outstock: Int,
    var product_type_type: Int,//普通|毛衫
    var add_min_value: Int,
    var add_max_value: Int,
    var local_add_max_value: Int,
    var local_show_price: String,
    var local_count: Int = 0,//采购数量
    var warehouse_id: String,
    var color_id: String,
    var specs_id: String,
    var ladder_price_list: MutableList<LadderPriceBean> = mutableListOf(),
    var sale_product_id: String,
    var product_color: String,
    var is_custom: Int,//是否订制：1.定制，0.非定制
    var activityType: Int, //活动标签字段 0:清仓，1：拍卖，2.要拿货，3.砍价，4.找买家，5.预售

    var order_quantity_type: Int,
    //（1:商品转年单，不可独立采购；2：商品转年单，可独立采购；
    //0:商品不可转年单，不可独立采购；-1:支持独立采购）
    var outstock_count:Int, //被锁定的数量
    var is_current_is_out_stock: Boolean,
)
