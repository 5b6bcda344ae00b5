/*
 * Connects ResetMobileActivity to its layout. The constructor stores the current-number,
 * new-number and code inputs and the send-code view in the activity. It routes send-code clicks to
 * sendCode and submit clicks to submit. unbind clears those fields and both listeners, and only
 * one call is allowed.
 */
package com.garrizo.component_lvc_person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentetro.common.view.ClearEditText;
import com.garrizo.component_lvc_person.R;

public class ResetMobileActivity_ViewBinding implements Unbinder {
  private ResetMobileActivity target;

  private View viewSendCode;

  private View viewSubmit;

  @UiThread
  public ResetMobileActivity_ViewBinding(ResetMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetMobileActivity_ViewBinding(final ResetMobileActivity target, View source) {
    this.target = target;

    // Each input must exist in the layout and be a ClearEditText; otherwise the constructor
    // throws, naming the field.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", ClearEditText.class);
    target.etNewMobile = Utils.findRequiredViewAsType(source, R.id.et_new_mobile, "field 'etNewMobile'", ClearEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    View view;
    // The send-code view is both a field and a click target, so one lookup feeds both; the
    // activity later hands this view to its countdown.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'sendCode'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    // The submit view is only a click target, so no activity field is set for it and only this
    // class keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    viewSubmit = view;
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
    ResetMobileActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etNewMobile = null;
    target.etCode = null;
    target.tvSendCode = null;

    // Removing the listeners drops their references to the activity held by the two views.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
