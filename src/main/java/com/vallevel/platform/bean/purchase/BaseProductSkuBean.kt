package com.vallevel.platform.bean.purchase

/**
 * A row of a customised product's SKU list (SkuFragmentContract.View.loadCustomDataList).
 */
open class BaseProductSkuBean
