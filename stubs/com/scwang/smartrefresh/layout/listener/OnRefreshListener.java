// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no Maven registry
// here serves: listener.OnRefreshListener, told when a refresh starts.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /** Load afresh, then call refreshLayout.finishRefresh(). */
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
