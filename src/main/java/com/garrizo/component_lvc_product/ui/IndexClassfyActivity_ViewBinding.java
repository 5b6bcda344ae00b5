package com.garrizo.component_lvc_product.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrizo.component_lvc_product.R;

public class IndexClassfyActivity_ViewBinding implements Unbinder {
  private IndexClassfyActivity target;

  @UiThread
  public IndexClassfyActivity_ViewBinding(IndexClassfyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexClassfyActivity_ViewBinding(IndexClassfyActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexClassfyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
