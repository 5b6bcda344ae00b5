// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no Maven registry
// here serves: api.RefreshLayout, what a pull-to-refresh layout offers its screens and listeners.
package com.scwang.smartrefresh.layout.api;

import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

    /** Ends a refresh in progress: the header shows success and goes back up. */
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    /** Ends the refresh after this many milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends a load-more in progress: the footer goes back down. */
    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    /** Ends the load-more after delayed ms; noMoreData stops further loading until resetNoMoreData. */
    RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData);

    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout resetNoMoreData();

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableNestedScroll(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

    /** Duration in ms of the header/footer moving back to place. */
    RefreshLayout setReboundDuration(int duration);

    RefreshLayout setReboundInterpolator(@NonNull Interpolator interpolator);

    RefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider boundary);

    /** Shows the header and starts refreshing as if pulled; false if a refresh or load is running. */
    boolean autoRefresh();

    /** Sends back a header or footer that is out, without calling any listener. */
    RefreshLayout closeHeaderOrFooter();
}
