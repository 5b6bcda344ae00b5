/*
 * Butter Knife binding for the activity: the constructor finds the tab layout, recycler view and
 * refresh layout by id and casts them into the activity's fields, and unbind clears those fields
 * and its own target so the views are not kept alive.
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

public class ThirdCategoryProductListActivity_ViewBinding
  implements Unbinder
{
  private ThirdCategoryProductListActivity target;
  
  @UiThread
  public ThirdCategoryProductListActivity_ViewBinding(ThirdCategoryProductListActivity activity)
  {
    // With no root given, the window's decor view is searched, which covers the whole content
    // layout.
    this(activity, activity.getWindow().getDecorView());
  }
  
  @UiThread
  public ThirdCategoryProductListActivity_ViewBinding(ThirdCategoryProductListActivity target, View view)
  {
    this.target = target;
    // Throws if the id is missing or has the wrong type; the quoted field name appears in that
    // error message.
    target.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    ThirdCategoryProductListActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.tabLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
