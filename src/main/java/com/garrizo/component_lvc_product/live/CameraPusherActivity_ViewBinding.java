/*
 * Binds CameraPusherActivity's views for ButterKnife: the constructor fills the shop image and
 * name fields and wires the close and chat buttons to close() and tvChat() through debounced click
 * listeners. The one-argument form uses the window's decor view as the lookup root. unbind()
 * clears those fields and listeners and works once; a second call throws IllegalStateException.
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

public class CameraPusherActivity_ViewBinding implements Unbinder {
  private CameraPusherActivity target;

  /**
   * Kept so that unbind() can detach the close button's listener; view2131493393 does the same for
   * the chat button.
   */
  private View view2131493079;

  private View view2131493393;

  @UiThread
  public CameraPusherActivity_ViewBinding(CameraPusherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraPusherActivity_ViewBinding(final CameraPusherActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws, and the quoted text names the field in that error.
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", RoundedImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_close, "method 'close'");
    view2131493079 = view;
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
    CameraPusherActivity target = this.target;
    // A null target means unbind already ran, which makes a second call fail fast.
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
