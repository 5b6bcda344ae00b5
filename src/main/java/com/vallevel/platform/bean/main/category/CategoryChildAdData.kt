/*
 * Wraps a banner list as a single CategorySecondData row whose view type is 101.
 */
package com.vallevel.platform.bean.main.category

data class CategoryChildAdData(val bannerList: MutableList<CategoryAdData>) :
    CategorySecondData {
    override fun getViewType(): Int {
        return CATE_RIGHT_TITLE_VIEW_TYPE
    }
}
