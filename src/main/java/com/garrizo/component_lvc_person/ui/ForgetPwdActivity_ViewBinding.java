/*
 * Wires ForgetPwdActivity's views and clicks. It finds each view under a root, assigns the typed
 * fields, and attaches debouncing listeners that forward taps on the two eye buttons, the
 * send-code link and submit to the matching activity methods. It keeps its own references to the
 * four clickable views so that unbind can detach their listeners after clearing the activity's
 * fields.
 */
package com.garrizo.component_lvc_person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentetro.common.view.ClearEditText;
import com.garrizo.component_lvc_person.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View eye1View;

  private View eye2View;

  private View sendCodeView;

  /**
   * tv_submit has no field on the activity, so this reference is the only way unbind can reach its
   * listener.
   */
  private View submitView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description names both the field and the
    // method for that error.
    view = Utils.findRequiredView(source, R.id.btn_eye1, "field 'btnEye1' and method 'setPwdVisible'");
    target.btnEye1 = Utils.castView(view, R.id.btn_eye1, "field 'btnEye1'", ImageButton.class);
    eye1View = view;
    // Butter Knife's debouncing listener ignores further debounced clicks until it re-enables
    // itself on the main thread, so a double tap forwards once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPwdVisible();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_eye2, "field 'btnEye2' and method 'setConfirmPwdVisible'");
    target.btnEye2 = Utils.castView(view, R.id.btn_eye2, "field 'btnEye2'", ImageButton.class);
    eye2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setConfirmPwdVisible();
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
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", ClearEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    target.etPayPwd = Utils.findRequiredViewAsType(source, R.id.et_pay_pwd, "field 'etPayPwd'", ClearEditText.class);
    target.etConfirmPayPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pay_pwd, "field 'etConfirmPayPwd'", ClearEditText.class);
    // Only a method is bound for tv_submit, so there is no cast and no field assignment.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Allowed once; target is nulled immediately, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEye1 = null;
    target.btnEye2 = null;
    target.tvSendCode = null;
    target.etMobile = null;
    target.etCode = null;
    target.etPayPwd = null;
    target.etConfirmPayPwd = null;

    // These four references are all set by the constructor, so they are non-null here on the
    // single allowed unbind.
    eye1View.setOnClickListener(null);
    eye1View = null;
    eye2View.setOnClickListener(null);
    eye2View = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
