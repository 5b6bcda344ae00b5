/*
 * Looks up CloudDirectSendActivity's header views, tab strip and pager by id and routes three
 * clicks: the follow text to collectShop, the back icon to finishActivity and the shop row to
 * skip2Shop. unbind reverses every assignment and listener. The one-argument constructor uses the
 * window's decor view, so the content view must already be set, and a missing or mistyped view
 * makes the lookup throw.
 */
package com.garrizo.component_lvc_product.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentetro.common.view.ScaleTablayout.SlidingScaleTabLayout;
import com.garrizo.component_lvc_product.R;

public class CloudDirectSendActivity_ViewBinding implements Unbinder {
  private CloudDirectSendActivity target;

  /**
   * The three clicked views are stored so unbind can detach their listeners. The follow view is
   * also the activity's tvCollectShop field.
   */
  private View view2131493398;

  private View view2131493105;

  private View view2131493262;

  @UiThread
  public CloudDirectSendActivity_ViewBinding(CloudDirectSendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudDirectSendActivity_ViewBinding(final CloudDirectSendActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopFansNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_fans_num, "field 'tvShopFansNum'", TextView.class);
    // This id is both a field and a click target, so it is found once and then cast to TextView
    // for the field.
    view = Utils.findRequiredView(source, R.id.tv_collect_shop, "field 'tvCollectShop' and method 'collectShop'");
    target.tvCollectShop = Utils.castView(view, R.id.tv_collect_shop, "field 'tvCollectShop'", TextView.class);
    view2131493398 = view;
    // Debouncing drops a second tap that arrives before the first is re-enabled, which keeps one
    // tap from sending two follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectShop();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingScaleTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_left_image, "method 'finishActivity'");
    view2131493105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    // The shop row has no field in the activity and is only wired for clicks.
    view = Utils.findRequiredView(source, R.id.rl_shop, "method 'skip2Shop'");
    view2131493262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip2Shop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudDirectSendActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to these views after unbinding.
    target.etSearch = null;
    target.ivShop = null;
    target.tvShopName = null;
    target.tvShopFansNum = null;
    target.tvCollectShop = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners stops the views from calling back into an activity that has been
    // unbound.
    view2131493398.setOnClickListener(null);
    view2131493398 = null;
    view2131493105.setOnClickListener(null);
    view2131493105 = null;
    view2131493262.setOnClickListener(null);
    view2131493262 = null;
  }
}
