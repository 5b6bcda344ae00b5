/*
 * Holds one product parameter name/value pair, Gson-mapped from param_name and param_value, and
 * exposed as a ShareTypeItem.
 */
package com.vallevel.share.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 商品参数
 */
data class ProductParamsInfo(
        val isShoesProduct: Boolean = true,
        @SerializedName("param_name")
        val paramsName: String?,
        @SerializedName("param_value")
        val paramsValue: String?) : Serializable, ShareTypeItem {
    /**
     * 4098 sets parameter rows apart from the title types 4097 and 4099.
     */
    override fun getItemType(): Int = 4098
}
