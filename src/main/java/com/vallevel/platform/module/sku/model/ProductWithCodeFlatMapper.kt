package com.vallevel.platform.module.sku.model

import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.vallevel.platform.module.sku.bean.SkuCodeBean
import com.vallevel.platform.utils.gson.GsonUtil

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Reads a product's size sets answered by /product_detail/with_code_detail (the envelope's obj: colour
 * -> [{product_size, count}]) into a map from the colour to its sizes, in the answer's order.
 */
object ProductWithCodeFlatMapper : Function<String, ObservableSource<MutableMap<String, MutableList<SkuCodeBean>>>> {
    override fun apply(response: String): ObservableSource<MutableMap<String, MutableList<SkuCodeBean>>> {
        val result = LinkedHashMap<String, MutableList<SkuCodeBean>>()
        val obj = JsonParser.parseString(response).asJsonObject.get("obj")
        if (obj != null && obj.isJsonObject) {
            val type = object : TypeToken<MutableList<SkuCodeBean>>() {}.type
            for ((color, sizes) in obj.asJsonObject.entrySet()) {
                result[color] = GsonUtil.getInstance().gson.fromJson(sizes, type)
            }
        }
        return Observable.just(result)
    }
}
