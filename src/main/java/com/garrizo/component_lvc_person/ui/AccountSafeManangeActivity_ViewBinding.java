/*
 * Connects AccountSafeManangeActivity to its layout. It looks up the two labels into the
 * activity's fields and attaches debounced click listeners to three rows that call setTradePwd,
 * setLoginPwd and setMobile. The clickable rows are kept in private fields so unbind can detach
 * their listeners and drop every reference. unbind may run only once: a second call throws
 * IllegalStateException because target has already been cleared.
 */
package com.garrizo.component_lvc_person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_person.R;

public class AccountSafeManangeActivity_ViewBinding implements Unbinder {
  private AccountSafeManangeActivity target;

  private View view2131493242;

  private View view2131493233;

  private View view2131493235;

  /**
   * The one-argument form searches the window's decor view, so the activity's content view must
   * already be set when it runs.
   */
  @UiThread
  public AccountSafeManangeActivity_ViewBinding(AccountSafeManangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafeManangeActivity_ViewBinding(final AccountSafeManangeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type, and the
    // quoted text names the field in that error.
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_reset_mobile, "field 'tvMobile'", TextView.class);
    target.tvTradePwd = Utils.findRequiredViewAsType(source, R.id.tv_trade_pwd, "field 'tvTradePwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_trade_pwd, "method 'setTradePwd'");
    view2131493242 = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so one tap opens the
    // trade password screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTradePwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login_pwd, "method 'setLoginPwd'");
    view2131493233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLoginPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mobile, "method 'setMobile'");
    view2131493235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMobile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSafeManangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the cleanup makes a repeat call fail at the check above instead of
    // reaching the already-nulled view fields.
    this.target = null;

    target.tvMobile = null;
    target.tvTradePwd = null;

    view2131493242.setOnClickListener(null);
    view2131493242 = null;
    view2131493233.setOnClickListener(null);
    view2131493233 = null;
    view2131493235.setOnClickListener(null);
    view2131493235 = null;
  }
}
