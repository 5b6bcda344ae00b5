package com.vallevel.platform.view

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.vallevel.platform.R

/**
 * The footer of the app's paged lists: loading, failed (tap to retry) and no more.
 */
class CustomLoadMoreView : LoadMoreView() {
    override fun getLayoutId(): Int = R.layout.tk_view_load_more

    override fun getLoadingViewId(): Int = R.id.load_more_loading_view

    override fun getLoadFailViewId(): Int = R.id.load_more_load_fail_view

    override fun getLoadEndViewId(): Int = R.id.load_more_load_end_view
}
