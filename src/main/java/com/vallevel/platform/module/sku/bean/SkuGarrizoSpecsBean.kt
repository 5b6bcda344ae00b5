/*
 * Holds one product spec record as a mutable value: two decimal prices, integer stock and
 * add-limit counts, an image, weight and color fields, plus a selection flag and a local count.
 */
package com.vallevel.platform.module.sku.bean

import java.math.BigDecimal

/**
 * Every property is a var, so equals and hashCode follow the current values; only isSelected
 * (false) and local_count (1) have defaults, so all other fields must be passed in.
 */
data class SkuGarrizoSpecsBean(
        var id: String,
        var parent_id: String,
        var product_group_member: String,
        var product_group_member_tip: String,
        var product_prize_tag: BigDecimal,
        var product_prize_sale: BigDecimal,
        var product_inlong: String,
        var product_inlong_tip: String,
        var product_type_type: Int,
        var unit: String,
        var add_max_value: Int,
        var add_min_value: Int,
        var is_outstock: Int,
        var product_total_count: Int,
        var outstock_count: Int,
        var product_sku_imgurl: String,
        var product_weight: Int,
        var isSelected: Boolean = false,
        var sale_product_id: String,
        var product_color: String,
        var color_id: String,
        var local_count: Int = 1
)
