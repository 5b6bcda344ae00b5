/*
 * Binds the activity's five view fields to views found by id under a root view and later clears
 * them. The one-argument constructor uses the window's decor view as that root. Each lookup is
 * required, so a missing view, or one of the wrong type, makes binding fail. `unbind` nulls the
 * fields.
 */
package com.vallevel.platform.module.main.my.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class OrderListPageActivity_ViewBinding implements Unbinder {
  private OrderListPageActivity target;

  public OrderListPageActivity_ViewBinding(OrderListPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderListPageActivity_ViewBinding(OrderListPageActivity target, View source) {
    this.target = target;

    target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tvNotes, "field 'tvNotes'", TextView.class);
    target.recyProduct = Utils.findRequiredViewAsType(source, R.id.recyProduct, "field 'recyProduct'", RecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    // `emptyView` is bound as a plain View, so no type check is made for it.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.tvScheduleNoProductMessage = Utils.findRequiredViewAsType(source, R.id.tvScheduleNoProductMessage, "field 'tvScheduleNoProductMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderListPageActivity target = this.target;
    // The stored target is nulled right after this check, so a second `unbind` finds null and
    // throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotes = null;
    target.recyProduct = null;
    target.llContent = null;
    target.emptyView = null;
    target.tvScheduleNoProductMessage = null;
  }
}
