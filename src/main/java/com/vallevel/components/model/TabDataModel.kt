package com.vallevel.components.model

import com.google.gson.annotations.SerializedName

/**
 * The data of a tabbed component: its tabs, each numbered by its position when the server gives
 * no index.
 */
data class TabDataModel(
    @SerializedName("tabs")
    private var tabList: List<TabInfo>? = null
) {
    val tabs: List<TabInfo>?
        get() = tabList?.mapIndexed { position, tab ->
            if (tab.index < 0) tab.copy(index = position) else tab
        }
}
