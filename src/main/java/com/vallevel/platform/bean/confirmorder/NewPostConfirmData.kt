/*
 * Carries one order confirmation: user, amounts kept as strings, logistics choice, remark,
 * products and their services.
 */
package com.vallevel.platform.bean.confirmorder

import com.vallevel.platform.bean.main.shoppingcart.BuyoutConfirmProductListBean

/**
 * Only order_remark is declared var, so it alone can be reassigned after construction; all other
 * fields are fixed.
 */
data class NewPostConfirmData(
        val stationed_user_id: Long,
        val df_money: String = "0",
        val tech_service_money: String = "0",
        val freight_payment_type: Int = 1,
        val logistics_company_code: String,
        val logistics_money: String,
        var order_remark: String,
        val product_list: List<BuyoutConfirmProductListBean>,
        val order_product_service: List<OrderProductService>
)
