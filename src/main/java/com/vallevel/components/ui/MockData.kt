package com.vallevel.components.ui

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.model.PageComponent
import com.dorletec.encode.json.JsonUtil

/*
 * Sample components for trying the component pages without a server (CustomPageViewModel's mock
 * loaders): a multi column product list, a paged one with two tabs, and a page of both.
 */

/** Six sample products. */
internal fun createMockProductList(): List<ComponentProduct> {
    return (1..6).map { i ->
        ComponentProduct(
            id = "mock$i",
            rowNumber = i,
            name = "示例商品$i",
            salePrice = "${i}9.90",
            price = "${i + 1}9.90",
            followCount = 0
        )
    }
}

/** A multi column product list of the sample products. */
internal fun createSMockData(): PageComponent {
    val data = JsonObject()
    data.add("list", JsonUtil.decode(JsonUtil.encode(createMockProductList())))
    return PageComponent(loadType = "0", controlId = -1, sort = 1, code = PageComponent.MULTI_COLUMN_PRODUCT, data = data)
}

/** A paged multi column product list with two tabs and the sample products as its page. */
internal fun createSPagedMockData(): PageComponent {
    val tabs = JsonArray()
    listOf("精选", "新品").forEachIndexed { index, title ->
        val tab = JsonObject()
        tab.addProperty("index", index)
        tab.addProperty("title", title)
        tabs.add(tab)
    }
    val data = JsonObject()
    data.add("tabs", tabs)
    data.add("list", JsonUtil.decode(JsonUtil.encode(createMockProductList())))
    return PageComponent(loadType = "1", controlId = -2, sort = 2, code = PageComponent.PAGED_MULTI_COLUMN_PRODUCT, data = data)
}

/** A page of the two sample components. */
internal fun createSMockPageComponents(): List<PageComponent> {
    return listOf(createSMockData(), createSPagedMockData())
}
