/*
 * Links each annotated view field of CouponProductListActivity to its view in the layout, and can
 * later unlink them. The constructor looks up every id under the given root view, checks its type
 * and assigns it to the activity's field. Utils.findRequiredViewAsType throws if a view is missing
 * or has another type, so a layout lacking any of these ids fails at binding time. unbind sets
 * every field back to null and drops the target.
 */
package com.vallevel.platform.module.main.my.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallevel.platform.R;

public class CouponProductListActivity_ViewBinding implements Unbinder {
  private CouponProductListActivity target;

  public CouponProductListActivity_ViewBinding(CouponProductListActivity target) {
    // By default it searches the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public CouponProductListActivity_ViewBinding(CouponProductListActivity target, View source) {
    this.target = target;

    // The quoted field names only appear in the exception text when a lookup fails.
    target.tv_coupon_message = Utils.findRequiredViewAsType(source, R.id.tv_coupon_message, "field 'tv_coupon_message'", TextView.class);
    target.mRGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_product, "field 'mRGroup'", RadioGroup.class);
    target.rbtn_all = Utils.findRequiredViewAsType(source, R.id.rbtn_all, "field 'rbtn_all'", RadioButton.class);
    target.rb_sale_count = Utils.findRequiredViewAsType(source, R.id.rb_sale_count, "field 'rb_sale_count'", RadioButton.class);
    target.rb_update_date = Utils.findRequiredViewAsType(source, R.id.rb_update_date, "field 'rb_update_date'", RadioButton.class);
    target.rb_sale_count_month = Utils.findRequiredViewAsType(source, R.id.rb_sale_count_month, "field 'rb_sale_count_month'", RadioButton.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    target.btnShoppingCart = Utils.findRequiredViewAsType(source, R.id.btn_shop_cart, "field 'btnShoppingCart'", ImageView.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_cart_badge, "field 'tvBadge'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponProductListActivity target = this.target;
    // A second unbind is an error, not a no-op; target is cleared before the fields so a repeat
    // call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_coupon_message = null;
    target.mRGroup = null;
    target.rbtn_all = null;
    target.rb_sale_count = null;
    target.rb_update_date = null;
    target.rb_sale_count_month = null;
    target.smartRefreshLayout = null;
    target.mRv = null;
    target.mFab = null;
    target.btnShoppingCart = null;
    target.tvBadge = null;
  }
}
