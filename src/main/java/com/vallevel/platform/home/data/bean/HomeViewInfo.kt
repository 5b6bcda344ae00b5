package com.vallevel.platform.home.data.bean

import com.google.gson.JsonElement

/**
 * A home module as the list shows it: the component's code and id, its raw control_data and, for
 * the modules the adapter binds from a typed bean (banner, icons, ads, separator, tabs, web), that
 * bean decoded from it (localData).
 */
class HomeViewInfo(
        itemType: HomeModuleType,
        control_sort: Int,
        var code: String?,
        var controlId: Long,
        var loadType: String,
        var localData: Any?,
        var data: JsonElement?
) : HomeItemType(itemType, control_sort)
