package com.vallevel.platform.module.main.category

import android.view.View
import com.vallevel.platform.bean.main.category.CategoryChildTitleData
import com.vallevel.platform.module.main.TkNavHelper

/**
 * The "more" link of the pinned group title: opens the group's link page, like the "more" text of
 * the group row itself (CateRightAdapter); links that are not JSON objects do nothing.
 */
internal class CategoryStickyMoreListener(
    private val callback: CategoryStickyCallback,
    private val item: CategoryChildTitleData
) : View.OnClickListener {

    override fun onClick(view: View) {
        val linkMap = item.moreLink
        if (linkMap != null && linkMap.isJsonObject) {
            TkNavHelper.navToNativePage(view.context, linkMap.toString())
        }
    }
}
