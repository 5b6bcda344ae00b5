/*
 * Binds OrderListActivity's views and wires its back button. The constructor finds the back image,
 * search box, view pager and tab strip in the given root view and stores them in the activity's
 * fields, failing if any one is missing. Debounced clicks on the back image are sent to
 * onReturnClicked. The back image view is also kept here so that unbind can remove its listener.
 * unbind may run only once, and it clears every reference it set.
 */
package com.garrizo.component_lvc_trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrizo.component_lvc_trade.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  private View ivLeftImageView;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only to build the error message when the id is missing or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_left_image, "field 'ivLeftImage' and method 'onReturnClicked'");
    target.ivLeftImage = Utils.castView(view, R.id.iv_left_image, "field 'ivLeftImage'", ImageView.class);
    ivLeftImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReturnClicked(clickedView);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // A second unbind reaches this throw, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftImage = null;
    target.etSearch = null;
    target.viewPager = null;
    target.tabLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    ivLeftImageView.setOnClickListener(null);
    ivLeftImageView = null;
  }
}
