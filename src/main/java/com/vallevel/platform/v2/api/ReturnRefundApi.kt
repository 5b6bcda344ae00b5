package com.vallevel.platform.v2.api

import androidx.lifecycle.LiveData
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.repository.AppDataRepository
import com.dorletec.repo.Resource
import java.io.Serializable

/**
 * The return / exchange (退换货) requests and the beans they carry: an application with its
 * products, and a picture chosen for one.
 */
class ReturnRefundApi {

    /** A picture chosen for an application (its local or uploaded address). */
    data class ReturnImage(val imgUri: String) : MultiItemEntity, Serializable {
        override fun getItemType(): Int = IMAGE_ITEM_TYPE
    }

    /** An after-sales application as its list shows it. */
    data class ReturnRefundOrderInfo(
        val return_number: String? = null,
        val order_number: String? = null,
        val state_name: String? = null,
        val return_type_name: String? = null,
        val return_count: String? = null,
        val create_date: String? = null,
        val product_list: List<ReturnRefundProductInfo>? = null
    ) : Serializable

    /** A product of an application: picture, name, item number, the size and how many. */
    data class ReturnRefundProductInfo(
        val sale_product_id: String? = null,
        val product_sku: String? = null,
        val product_img_url: String? = null,
        val product_name: String? = null,
        val product_itemnumber: String? = null,
        val product_color: String? = null,
        val product_specs: String? = null,
        val count: Int = 0
    ) : Serializable

    /**
     * Sends an application (a new one, or an edit of [returnNumber]): its type (1 return and refund,
     * 2 exchange), reason and remark, the products (sku and count) and the pictures.
     */
    fun apply(
        returnType: Int,
        returnNumber: String?,
        orderNumber: String?,
        reason: String,
        remark: String,
        products: List<ReturnRefundProductInfo>,
        images: List<String>
    ): LiveData<Resource<Any>> {
        val params = HashMap<String, Any>()
        params["return_type"] = returnType
        if (!returnNumber.isNullOrEmpty()) params["return_number"] = returnNumber
        if (!orderNumber.isNullOrEmpty()) params["order_number"] = orderNumber
        params["return_reason"] = reason
        params["return_remark"] = remark
        params["product_sku"] = products.joinToString(",") { it.product_sku ?: "" }
        params["count"] = products.joinToString(",") { it.count.toString() }
        params["return_images"] = images.joinToString(",")
        return AppDataRepository.get().requestObjectResult("return_refunds/apply", params, Any::class.java)
    }

    companion object {
        /** The row type of a picture in a picture grid. */
        const val IMAGE_ITEM_TYPE = 1
    }
}
