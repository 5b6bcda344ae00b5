/*
 * Connects LogisticsActivity's two view fields to their views in the layout. It looks the views up
 * by id, either from a given root or from the window's decor view. unbind sets both fields back to
 * null.
 */
package com.vallevel.platform.module.main.my.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class LogisticsActivity_ViewBinding implements Unbinder {
  private LogisticsActivity target;

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target) {
    // With no explicit root, the whole window's decor view is searched, so this only works after
    // the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_activity_logistics, "field 'mRv'", RecyclerView.class);
    target.logisticsOrderTv = Utils.findRequiredViewAsType(source, R.id.tv_log_order_info, "field 'logisticsOrderTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsActivity target = this.target;
    // Clearing target first makes a second unbind call throw, instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.logisticsOrderTv = null;
  }
}
