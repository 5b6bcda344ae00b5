package com.garrizo.component_lvc_product.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_product.R;
import com.zentetro.common.view.ClearEditText;

public class SellerLoginActivity_ViewBinding implements Unbinder {
  private SellerLoginActivity target;

  private View view7f0c0230;

  private View view7f0c0047;

  @UiThread
  public SellerLoginActivity_ViewBinding(SellerLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerLoginActivity_ViewBinding(final SellerLoginActivity target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", ClearEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'tvSubmit'");
    view7f0c0230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_protocol, "method 'checkProtocol'");
    view7f0c0047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkProtocol();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etCode = null;

    view7f0c0230.setOnClickListener(null);
    view7f0c0230 = null;
    view7f0c0047.setOnClickListener(null);
    view7f0c0047 = null;
  }
}
