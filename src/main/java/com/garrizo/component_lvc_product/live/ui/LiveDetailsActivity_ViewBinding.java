/*
 * ButterKnife binding for LiveDetailsActivity. The constructor looks up the four fee and time text
 * views, the list and the anchor layout in the root view, and routes debounced clicks on the
 * submit view to tvSubmit. unbind nulls every bound field and removes that listener, and it may
 * run only once.
 */
package com.garrizo.component_lvc_product.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_product.R;

public class LiveDetailsActivity_ViewBinding implements Unbinder {
  private LiveDetailsActivity target;

  /**
   * Kept so that unbind can detach the submit click listener.
   */
  private View view2131493458;

  @UiThread
  public LiveDetailsActivity_ViewBinding(LiveDetailsActivity target) {
    // Without an explicit source, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveDetailsActivity_ViewBinding(final LiveDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails during binding if the view is missing from the layout or is of another
    // type.
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.fuwuFee = Utils.findRequiredViewAsType(source, R.id.fuwu_fee, "field 'fuwuFee'", TextView.class);
    target.liveFee = Utils.findRequiredViewAsType(source, R.id.live_fee, "field 'liveFee'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'tvSubmit'");
    view2131493458 = view;
    // The debouncing listener ignores further clicks until its re-enable runs on the main thread,
    // so a double tap calls tvSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTime = null;
    target.fuwuFee = null;
    target.liveFee = null;
    target.totalPrice = null;
    target.recyclerView = null;
    target.relative = null;

    view2131493458.setOnClickListener(null);
    view2131493458 = null;
  }
}
