package com.vallevel.platform.utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * Ends a pull-to-refresh list's gesture once a page has come: flag 10 (pull down) ends the refresh,
 * flag 20 (pull up) ends the load-more, with "no more data" when the page came back empty.
 */
public class SmartRefreshHelper {

    public static final int FLAG_REFRESH = 10;
    public static final int FLAG_LOAD_MORE = 20;

    private SmartRefreshHelper() {
    }

    public static void setRefreshLoadState(int refreshFlag, RefreshLayout refreshLayout, List<?> page) {
        if (refreshLayout == null) {
            return;
        }
        if (refreshFlag == FLAG_REFRESH) {
            refreshLayout.finishRefresh();
            refreshLayout.resetNoMoreData();
        } else if (refreshFlag == FLAG_LOAD_MORE) {
            if (page == null || page.isEmpty()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }
}
