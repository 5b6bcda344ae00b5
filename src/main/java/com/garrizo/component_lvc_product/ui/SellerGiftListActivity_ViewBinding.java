/*
 * Connects the gift-list screen's layout to its fields and its submit click, and undoes that when
 * unbound. The constructor finds each view by id and stores it in the activity. unbind clears
 * those fields and the click listener, and it may be called only once.
 */
package com.garrizo.component_lvc_product.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SellerGiftListActivity_ViewBinding implements Unbinder {
  private SellerGiftListActivity target;

  private View tvSubmitView;

  @UiThread
  public SellerGiftListActivity_ViewBinding(SellerGiftListActivity target) {
    // With no explicit root, lookups start from the window's decor view, so the layout must
    // already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerGiftListActivity_ViewBinding(final SellerGiftListActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once with a message naming the field if the id is missing from the layout or has a
    // different view type, instead of leaving a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'selectGift'");
    // Kept only so unbind can detach this listener; the activity has no field for the submit view.
    tvSubmitView = view;
    // The debouncing listener drops a tap that comes right after another, so a quick double tap
    // calls selectGift, and thus finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGift();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerGiftListActivity target = this.target;
    // Clearing target on the first call is what makes a second unbind fail here rather than touch
    // already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmpty = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
