/*
 * Binds MainActivity's bottom navigation bar and main frame to their views through ButterKnife's
 * Utils. If either view id is missing from the layout, findRequiredViewAsType fails instead of
 * leaving the field null. unbind nulls both fields and may be called only once.
 */
package com.vallevel.platform.module.main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.vallevel.platform.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // With no source view given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'bottomNavigationBar'", BottomNavigationBar.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_main, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationBar = null;
    target.frameLayout = null;
  }
}
