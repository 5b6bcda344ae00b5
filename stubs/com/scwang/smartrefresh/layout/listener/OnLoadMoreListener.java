// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no Maven registry
// here serves: listener.OnLoadMoreListener, told when a load-more starts.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    /** Load the next page, then call refreshLayout.finishLoadMore(). */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
