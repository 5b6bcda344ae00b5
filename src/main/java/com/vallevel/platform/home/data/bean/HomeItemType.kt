package com.vallevel.platform.home.data.bean

/**
 * One row of the home list: its module type (the adapter's view type) and its place on the page
 * (control_sort, which is also its adapter position).
 */
open class HomeItemType(
        var itemType: HomeModuleType,
        var control_sort: Int
)
