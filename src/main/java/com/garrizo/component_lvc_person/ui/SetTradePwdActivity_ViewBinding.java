/*
 * Connects SetTradePwdActivity's annotated fields and click methods to views found under a root
 * view. Three views are both a field and a click target, four input fields are only assigned, and
 * the submit view only gets a click handler. Each clickable view is kept in its own field so
 * unbind can remove its listener. unbind nulls target first, so a second call throws; it then
 * clears the seven activity fields and the four listeners.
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

public class SetTradePwdActivity_ViewBinding implements Unbinder {
  private SetTradePwdActivity target;

  /**
   * Held only so unbind can detach the click listeners; submit has no matching activity field.
   */
  private View eye1View;
  private View eye2View;
  private View sendCodeView;
  private View submitView;

  @UiThread
  public SetTradePwdActivity_ViewBinding(SetTradePwdActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SetTradePwdActivity_ViewBinding(final SetTradePwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and castView checks that the view is an
    // ImageButton; the same view then gets the click listener.
    view = Utils.findRequiredView(source, R.id.btn_eye1, "field 'btnEye1' and method 'setPwdVisible'");
    target.btnEye1 = Utils.castView(view, R.id.btn_eye1, "field 'btnEye1'", ImageButton.class);
    eye1View = view;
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
    // tv_submit has no field in the activity, so only the view is kept, for unbind.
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
    SetTradePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind hit the check above instead of
    // reaching the nulled views.
    this.target = null;

    target.btnEye1 = null;
    target.btnEye2 = null;
    target.tvSendCode = null;
    target.etMobile = null;
    target.etCode = null;
    target.etPayPwd = null;
    target.etConfirmPayPwd = null;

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
