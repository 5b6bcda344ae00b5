/*
 * Butter Knife binding for RegisterActivity. The constructor looks up every annotated view under
 * the given root, casts each into the activity's fields, and wires the send-code and submit views
 * to sendCode and submit. It keeps the activity and the two clickable views so that unbind can
 * null the fields and detach the listeners. It may be unbound only once.
 */
package com.garrizo.lvchengmall.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentetro.common.view.ClearEditText;
import com.garrizo.lvchengmall.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view7f0802f7;

  private View view7f080304;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent from the
    // layout or the view has another type.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", ClearEditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", ClearEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    // The view is found once and then cast, so one lookup serves both the field and the click
    // binding. It is kept in a field for unbind.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'sendCode'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    view7f0802f7 = view;
    // DebouncingOnClickListener ignores taps that arrive while an earlier click is still being
    // dispatched; sendCode adds its own double-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendCode();
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", ClearEditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", ClearEditText.class);
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", ClearEditText.class);
    target.etTaobaoId = Utils.findRequiredViewAsType(source, R.id.et_taobao_id, "field 'etTaobaoId'", ClearEditText.class);
    target.etShopAddr = Utils.findRequiredViewAsType(source, R.id.et_shop_addr, "field 'etShopAddr'", ClearEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'submit'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view7f080304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etMobile = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.etPwd = null;
    target.etConfirmPwd = null;
    target.etInviteCode = null;
    target.etTaobaoId = null;
    target.etShopAddr = null;
    target.etEmail = null;
    target.tvSubmit = null;

    // Detaching the listeners drops their references to the activity held by the anonymous
    // classes.
    view7f0802f7.setOnClickListener(null);
    view7f0802f7 = null;
    view7f080304.setOnClickListener(null);
    view7f080304 = null;
  }
}
