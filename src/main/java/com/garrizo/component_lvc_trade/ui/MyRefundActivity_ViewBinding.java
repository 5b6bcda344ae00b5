/*
 * Looks up the recyclerView and refreshLayout views by id, assigns them to MyRefundActivity's
 * fields, and nulls them again in unbind. The one-argument constructor searches the window's decor
 * view, so the content view must already be set.
 */
package com.garrizo.component_lvc_trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_trade.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyRefundActivity_ViewBinding implements Unbinder {
  private MyRefundActivity target;

  @UiThread
  public MyRefundActivity_ViewBinding(MyRefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRefundActivity_ViewBinding(MyRefundActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view has another class;
    // the quoted field name goes into that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRefundActivity target = this.target;
    // unbind works only once, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
