package com.garrizo.component_lvc_product.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_product.R;
import com.zentetro.common.view.ScaleTablayout.SlidingScaleTabLayout;

public class AllCategoryProductListActivity_ViewBinding implements Unbinder {
  private AllCategoryProductListActivity target;

  @UiThread
  public AllCategoryProductListActivity_ViewBinding(AllCategoryProductListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCategoryProductListActivity_ViewBinding(AllCategoryProductListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingScaleTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCategoryProductListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
