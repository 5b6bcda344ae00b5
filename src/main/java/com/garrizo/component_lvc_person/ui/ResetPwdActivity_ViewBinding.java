/*
 * Binds ResetPwdActivity's three password fields and its submit click to views found under a root
 * view, and undoes those bindings in unbind. The constructor fills the activity's fields and keeps
 * the submit view, so unbind can later detach its listener. unbind can run only once: it clears
 * target first, so a second call throws.
 */
package com.garrizo.component_lvc_person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentetro.common.view.ClearEditText;
import com.garrizo.component_lvc_person.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {

  private ResetPwdActivity target;
  private View submitView;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity activity) {
    // Uses the window's decor view as the root, so every id must exist somewhere in the activity's
    // window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'",
        ClearEditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'",
        ClearEditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'",
            ClearEditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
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
    ResetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.etNewPwd = null;
    target.etConfirmPwd = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
