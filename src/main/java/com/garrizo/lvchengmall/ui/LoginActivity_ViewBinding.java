/*
 * Binds LoginActivity to its layout. The constructor looks up each view by id, stores it in the
 * activity's fields, and attaches click listeners that forward to the activity's handler methods.
 * The clickable views are also kept in this object's own fields, so unbind can detach their
 * listeners and null every reference. After unbind the object cannot be used again.
 */
package com.garrizo.lvchengmall.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentetro.common.view.ClearEditText;
import com.garrizo.lvchengmall.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private LoginActivity target;

  /**
   * One field per view that has a click handler, so unbind can still reach each listener after the
   * activity's fields are nulled.
   */
  private View mobileLoginView;
  private View accountLoginView;
  private View registerView;
  private View forgetPwdView;
  private View submitView;
  private View protocolView;
  private View sendCodeView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window through its decor view, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when the id is absent or has the wrong type, quoting the
    // field description. A layout mismatch therefore fails at bind time rather than as a later
    // null dereference.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    // Views that have a handler are first found untyped and then cast separately, so the same View
    // object is both stored in the activity and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_mobile_login, "field 'tvMobileLogin' and method 'mobileLogin'");
    target.tvMobileLogin = Utils.castView(view, R.id.tv_mobile_login, "field 'tvMobileLogin'", TextView.class);
    mobileLoginView = view;
    // Debouncing listeners drop a click that arrives before the previous debounced click has been
    // released on the main thread, so a double tap runs mobileLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mobileLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_login, "field 'tvAccountLogin' and method 'accountLogin'");
    target.tvAccountLogin = Utils.castView(view, R.id.tv_account_login, "field 'tvAccountLogin'", TextView.class);
    accountLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accountLogin();
      }
    });
    target.llLoginType = Utils.findRequiredViewAsType(source, R.id.ll_login_type, "field 'llLoginType'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", ClearEditText.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'skip2Register'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip2Register();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'forgetPwd'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'submit'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'checkProtocol'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'sendCode'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The target is copied to a local and cleared first, so a second call to unbind hits this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields releases the view hierarchy; activity code that runs
    // after unbind would see null here.
    target.ivLogo = null;
    target.tvMobileLogin = null;
    target.tvAccountLogin = null;
    target.llLoginType = null;
    target.etAccount = null;
    target.llCode = null;
    target.tvRegister = null;
    target.tvForgetPwd = null;
    target.tvSubmit = null;
    target.tvProtocol = null;
    target.tvSendCode = null;
    target.etCode = null;

    // Removing the listeners stops the anonymous listeners, which capture the target, from keeping
    // the activity reachable through the views.
    mobileLoginView.setOnClickListener(null);
    mobileLoginView = null;
    accountLoginView.setOnClickListener(null);
    accountLoginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
  }
}
