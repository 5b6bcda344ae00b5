// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no Maven registry
// here serves: api.ScrollBoundaryDecider, which decides in place of the content's own scroll
// position whether a pull may start a refresh or a load-more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface ScrollBoundaryDecider {

    /** Whether pulling down now may start a refresh (content is the layout's content view). */
    boolean canRefresh(View content);

    /** Whether pulling up now may start a load-more. */
    boolean canLoadMore(View content);
}
