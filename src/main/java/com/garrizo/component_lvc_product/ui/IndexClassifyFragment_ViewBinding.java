/*
 * Connects IndexClassifyFragment's annotated fields to views in an inflated layout and routes
 * tv_select clicks to selectThirdCategory. The constructor looks up each view by id in source and
 * fails if one is missing or has the wrong type. unbind nulls those fields and removes the click
 * listener, so neither object keeps the layout referenced.
 */
package com.garrizo.component_lvc_product.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IndexClassifyFragment_ViewBinding implements Unbinder {
  private IndexClassifyFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View tvSelectView;

  @UiThread
  public IndexClassifyFragment_ViewBinding(final IndexClassifyFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'selectThirdCategory'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    tvSelectView = view;
    // The debouncing listener drops a click that follows another one too quickly, so rapid taps do
    // not call selectThirdCategory twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectThirdCategory();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexClassifyFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.tvSelect = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
  }
}
