/*
 * Connects the shop detail layout to the activity's fields and to its two click handlers, and
 * undoes that when unbound. The collect view is both a bound field and a click target. The
 * customer service view is only a click target, kept here so unbind can detach it.
 */
package com.garrizo.component_lvc_product.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_product.R;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  private ShopDetailActivity target;

  private View tvCollectShopView;
  private View tvCustomServiceView;

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field if the id is missing or the view has the
    // wrong type.
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopFansNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_fans_num, "field 'tvShopFansNum'", TextView.class);
    // Found once as a plain view so the same object can be cast into the TextView field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.tv_collect_shop, "field 'tvCollectShop' and method 'collectShop'");
    target.tvCollectShop = Utils.castView(view, R.id.tv_collect_shop, "field 'tvCollectShop'", TextView.class);
    tvCollectShopView = view;
    // Debounced, so a fast double tap sends one follow request instead of two that would each flip
    // the flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectShop();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_customer_service, "method 'skip2CustomService'");
    tvCustomServiceView = view;
    // Routes taps to skip2CustomService; the view has no field in the activity, only this
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip2CustomService();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailActivity target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShop = null;
    target.tvShopName = null;
    target.tvShopFansNum = null;
    target.tvCollectShop = null;
    target.tvTime = null;
    target.tvMobile = null;
    target.tvAddr = null;

    // Both listeners are detached and the stored views dropped, so the views no longer hold a
    // reference back to the activity.
    tvCollectShopView.setOnClickListener(null);
    tvCollectShopView = null;
    tvCustomServiceView.setOnClickListener(null);
    tvCustomServiceView = null;
  }
}
