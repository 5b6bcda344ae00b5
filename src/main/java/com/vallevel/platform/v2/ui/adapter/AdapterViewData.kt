package com.vallevel.platform.v2.ui.adapter

/**
 * One row of a mixed list: the view type that picks its holder, and the data the holder binds.
 */
open class AdapterViewData(val itemViewType: Int, val itemData: Any?)
