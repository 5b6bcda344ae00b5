/*
 * Binds the fragment's three view fields from an inflated layout and clears them again. The
 * constructor looks up tab_layout, recyclerView and refresh_layout in the source view and checks
 * each view's type, so a missing or mistyped view fails when binding.
 */
package com.garrizo.component_lvc_product.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FirstCategoryProductListFragment_ViewBinding implements Unbinder {
  private FirstCategoryProductListFragment target;

  @UiThread
  public FirstCategoryProductListFragment_ViewBinding(FirstCategoryProductListFragment target,
      View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstCategoryProductListFragment target = this.target;
    // unbind works once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.tabLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
