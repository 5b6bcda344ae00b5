package com.vallevel.platform.v2.repo.entity.refund

import com.google.gson.annotations.SerializedName
import com.vallevel.platform.bean.main.my.refund.RefundInfoBean
import java.io.Serializable

/**
 * The detail of one refund-only application (`only_refunds/detail`): its summary and state, the
 * state nodes it went through and the products it refunds.
 */
data class RefundDetail(
    @SerializedName("info") val info: Info,
    @SerializedName("node_list") val nodeList: List<StateNode> = listOf(),
    @SerializedName("product_list") val productList: List<Product> = listOf()
) : Serializable {

    /**
     * The application's summary. Money values stay as the server's strings where the screen
     * parses them itself; the totals are numbers.
     */
    data class Info(
        @SerializedName("count") val count: Int = 0,
        @SerializedName("total_amount") val totalAmount: Double = 0.0,
        /** 1 under review (can still be cancelled), 2 refunded, others closed / rejected. */
        @SerializedName("state") val state: Int = 0,
        @SerializedName("state_name") val stateName: String = "",
        @SerializedName("state_describe") val stateDescribe: String = "",
        @SerializedName("reject_reason") val rejectReason: String? = null,
        @SerializedName("create_time") val createTime: String = "",
        @SerializedName("reason") val reason: String? = null,
        /** 1 when the pre-order money is refunded too. */
        @SerializedName("pre_return") val preReturn: Int = 0,
        @SerializedName("product_amount") val productAmount: Double = 0.0,
        @SerializedName("express_amount") val expressAmount: String? = null,
        @SerializedName("df_amount") val dfAmount: String? = null,
        @SerializedName("service_money") val serviceMoney: String? = null,
        @SerializedName("order_product_service_money") val orderProductServiceMoney: String? = null,
        @SerializedName("pre_order_money") val preOrderMoney: String? = null
    ) : Serializable

    /** One node of the application's state line; [state] 1 marks the current one. */
    data class StateNode(
        @SerializedName("state") val state: Int = 0,
        @SerializedName("description") val description: String = ""
    ) : Serializable

    /** A product row as the refund product item shows it. */
    interface ProductItem {
        val imageUrl: String?
        val productName: String?
        val skuDescribe: String?
        val count: Int
        val amount: Double
    }

    /** One refunded product of the application. */
    data class Product(
        @SerializedName("product_image") override val imageUrl: String? = null,
        @SerializedName("product_name") override val productName: String? = null,
        @SerializedName("sku_describe") override val skuDescribe: String? = null,
        @SerializedName("count") override val count: Int = 0,
        @SerializedName("amount") override val amount: Double = 0.0
    ) : ProductItem, Serializable

    /**
     * A product chosen on the refund apply screen shown as a refund product row: the number it
     * asks for and the money of its chosen skus (unit price times refund count).
     */
    class RefundInfoBeanWrapper(private val bean: RefundInfoBean) : ProductItem, Serializable {
        override val imageUrl: String? get() = bean.product_img_url
        override val productName: String? get() = bean.product_name
        override val skuDescribe: String?
            get() = bean.sku_list?.filter { it.refundCount > 0 }
                ?.joinToString("；") { "${it.product_color}、${it.product_specs}×${it.refundCount}" }
        override val count: Int get() = bean.refund_apply_count
        override val amount: Double
            get() = bean.sku_list?.sumOf {
                (it.product_unit_price?.toDoubleOrNull() ?: 0.0) * it.refundCount
            } ?: 0.0
    }
}
