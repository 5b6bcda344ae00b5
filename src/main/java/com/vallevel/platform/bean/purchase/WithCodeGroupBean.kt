package com.vallevel.platform.bean.purchase

/**
 * The size set of one colour (group): its sizes with their counts.
 */
class WithCodeGroupBean {
    var group: String = ""
    var sizeBeanList: List<WithCodeSizeBean> = emptyList()
}
