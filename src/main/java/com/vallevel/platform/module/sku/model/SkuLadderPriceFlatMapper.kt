package com.vallevel.platform.module.sku.model

import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.vallevel.platform.bean.purchase.LadderPriceBean
import com.vallevel.platform.utils.gson.GsonUtil

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Reads the ladder prices answered by /product_detail/new_ladder_price (the envelope's obj: specs ->
 * [{count, prize}]) into a map from the specs to its steps, lowest count first.
 */
object SkuLadderPriceFlatMapper : Function<String, ObservableSource<MutableMap<String, MutableList<LadderPriceBean>>>> {
    override fun apply(response: String): ObservableSource<MutableMap<String, MutableList<LadderPriceBean>>> {
        val result = LinkedHashMap<String, MutableList<LadderPriceBean>>()
        val obj = JsonParser.parseString(response).asJsonObject.get("obj")
        if (obj != null && obj.isJsonObject) {
            val type = object : TypeToken<MutableList<LadderPriceBean>>() {}.type
            for ((specs, steps) in obj.asJsonObject.entrySet()) {
                val list: MutableList<LadderPriceBean> = GsonUtil.getInstance().gson.fromJson(steps, type)
                list.sortBy { it.count }
                result[specs] = list
            }
        }
        return Observable.just(result)
    }
}
