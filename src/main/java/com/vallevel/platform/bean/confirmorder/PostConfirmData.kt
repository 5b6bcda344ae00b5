package com.vallevel.platform.bean.confirmorder

/**
 * 提交常规订单时每个仓库的数据（order_list 的一项）
 */
data class PostConfirmData(
        val warehouse_id: Long,
        val stationed_user_id: Long,
        val logistics_company_code: String,
        val logistics_money: String,
        val df_money: String,
        val freight_payment_type: Int,
        val order_remark: String,
        val product_list: List<PostConfirmProductData>
)
