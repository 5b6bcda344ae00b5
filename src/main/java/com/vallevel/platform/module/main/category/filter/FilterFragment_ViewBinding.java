/*
 * Connects the reset view in the fragment's layout to FilterFragment.resetParams with a
 * ButterKnife click listener that ignores rapid repeat taps, and removes that listener again on
 * unbind.
 */
package com.vallevel.platform.module.main.category.filter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class FilterFragment_ViewBinding implements Unbinder {
  private FilterFragment target;

  private View view2131365333;

  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout has no tv_reset_filter. The string names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_reset_filter, "method 'resetParams'");
    view2131365333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetParams();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131365333.setOnClickListener(null);
    view2131365333 = null;
  }
}
