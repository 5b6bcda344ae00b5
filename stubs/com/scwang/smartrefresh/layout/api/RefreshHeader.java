// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no Maven registry
// here serves: api.RefreshHeader, a header for SmartRefreshLayout.setRefreshHeader.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshHeader {

    /** The view shown above the content while it is pulled down and while it refreshes. */
    @NonNull
    View getView();
}
