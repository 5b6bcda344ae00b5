/*
 * Connects the payment result activity to its two text-view buttons. Each view is looked up in the
 * given view tree, stored in the activity's field and given a debounced click listener that calls
 * the matching navigation method. The binding keeps its own references to the clicked views, so
 * unbind can still detach the listeners after it has cleared the activity fields.
 */
package com.garrizo.component_lvc_trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_trade.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  private View gotoOrderDetailClickView;
  private View gotoMainIndexClickView;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once as a plain View, then cast for the field, and the same reference
    // is kept for the listener; a missing id throws an error that includes this description.
    view = Utils.findRequiredView(source, R.id.tv_goto_order_detail, "field 'tvGotoOrderDetail' and method 'skip2OrderList'");
    target.tvGotoOrderDetail = Utils.castView(view, R.id.tv_goto_order_detail, "field 'tvGotoOrderDetail'", TextView.class);
    gotoOrderDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter rather than this.target, so nulling
        // this.target in unbind does not stop it; only removing the listener does.
        target.skip2OrderList();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_main_index, "field 'tvGotoMainIndex' and method 'skip2MainIndex'");
    target.tvGotoMainIndex = Utils.castView(view, R.id.tv_goto_main_index, "field 'tvGotoMainIndex'", TextView.class);
    gotoMainIndexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip2MainIndex();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGotoOrderDetail = null;
    target.tvGotoMainIndex = null;

    // Removing the listeners drops the anonymous listeners' references to the activity held by
    // views that may outlive the binding.
    gotoOrderDetailClickView.setOnClickListener(null);
    gotoOrderDetailClickView = null;
    gotoMainIndexClickView.setOnClickListener(null);
    gotoMainIndexClickView = null;
  }
}
