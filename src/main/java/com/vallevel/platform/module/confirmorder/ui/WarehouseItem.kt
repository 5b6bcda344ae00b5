/*
 * Bundles one warehouse's products and shipping options with mutable selection and fee-payment
 * state that WarehouseItemViewHolder reads and updates.
 */
package com.vallevel.platform.module.confirmorder.ui

import com.vallevel.platform.bean.confirmorder.ConfirmShopBean

data class WarehouseItem(
    val productList: List<ProductItem>,
    var logisticsList: List<Logistics>,
    val name: String,
    val originalWarehouseBean: ConfirmShopBean,
    var selectedLogistics: Logistics? = null,
    var needPayFee: Boolean = true
)
