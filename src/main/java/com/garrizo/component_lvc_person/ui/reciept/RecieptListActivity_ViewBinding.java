/*
 * Connects the activity's two @BindView fields to the views in its layout and clears them again.
 * The one-argument constructor searches from the window's decor view. findRequiredViewAsType
 * throws if an id is missing or the view has the wrong type, so a layout without recyclerView or
 * refresh_layout fails during binding.
 */
package com.garrizo.component_lvc_person.ui.reciept;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_person.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class RecieptListActivity_ViewBinding implements Unbinder {
  private RecieptListActivity target;

  @UiThread
  public RecieptListActivity_ViewBinding(RecieptListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecieptListActivity_ViewBinding(RecieptListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecieptListActivity target = this.target;
    // unbind works only once: the first call clears target, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
