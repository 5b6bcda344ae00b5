/*
 * Keeps the category screen in step with its sticky header. When the header container reports a
 * new position and the right-hand item there is a title row, this selects that title's entry in
 * the left list and fills the sticky title and its optional "more" link.
 */
package com.vallevel.platform.module.main.category

import android.util.Log
import android.view.View
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.category.CategoryChildTitleData
import com.vallevel.platform.bean.main.category.CategorySecondData
import com.vallevel.ui.stickyitemdecoration.StickyHeadContainer

// 吸顶头部数据变化时同步左侧分类选中项和吸顶标题
internal class CategoryStickyCallback(private val fragment: CategoryFragment) : StickyHeadContainer.DataCallback {
    override fun onDataChange(position: Int) {
        Log.d("stick_container", "stick_container position : $position")
        // Positions past the end of the right adapter's data are ignored.
        if (position < fragment.mCateRightAdapter.data.size) {
            val item: CategorySecondData = fragment.mCateRightAdapter.data[position]
            // Only title rows change the header; other rows leave it as it was.
            if (item is CategoryChildTitleData) {
                fragment.view!!.findViewById<StickyHeadContainer>(R.id.stick_container).visibility = View.VISIBLE
                fragment.mCategoryLeftAdapter.swapPosition(item.position)
                fragment.stickTitleView?.text = item.groupName
                fragment.stickMoreTv?.text = item.moreText
                // An empty or null moreText hides the link, so no click listener is set for it.
                fragment.stickMoreTv?.let { view ->
                    view.visibility = if (item.moreText.isNullOrEmpty()) View.GONE else View.VISIBLE
                    if (!item.moreText.isNullOrEmpty()) {
                        view.setOnClickListener(CategoryStickyMoreListener(this, item))
                    }
                }
            }
        }
    }
}
