/*
 * Fills the fragment's smartRefreshLayout field from the given root view and clears it again in
 * unbind. A binding object can be unbound only once; a second call throws IllegalStateException.
 */
package com.vallevel.platform.module.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseListFragment_ViewBinding implements Unbinder {
    private BaseListFragment target;

    public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
        this.target = target;

        // The optional lookup leaves the field null when the layout has no view with this id,
        // instead of failing, so code using smartRefreshLayout must allow for null.
        target.smartRefreshLayout = Utils.findOptionalViewAsType(source, 2131364165, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BaseListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
    }
}
