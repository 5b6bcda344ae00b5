/*
 * Connects LivePlayerActivity to its layout: the constructor finds the shop image and name views
 * and wires the close and chat views to the activity's close() and tvChat(), and unbind() reverses
 * this. The one-argument constructor searches the window's decor view. Each required lookup names
 * the field or method it serves, for the error raised when the id is missing.
 */
package com.garrizo.component_lvc_product.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_product.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class LivePlayerActivity_ViewBinding implements Unbinder {
  private LivePlayerActivity target;

  /**
   * Kept so unbind() can remove the click listener set on this view.
   */
  private View view2131493079;

  private View view2131493393;

  @UiThread
  public LivePlayerActivity_ViewBinding(LivePlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivePlayerActivity_ViewBinding(final LivePlayerActivity target, View source) {
    this.target = target;

    View view;
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", RoundedImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_close, "method 'close'");
    view2131493079 = view;
    // The debouncing listener ignores a click that comes while an earlier one is still being
    // handled, so a double tap calls close() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat, "method 'tvChat'");
    view2131493393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvChat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePlayerActivity target = this.target;
    // A second unbind() throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShop = null;
    target.tvShopName = null;

    view2131493079.setOnClickListener(null);
    view2131493079 = null;
    view2131493393.setOnClickListener(null);
    view2131493393 = null;
  }
}
