/*
 * Binds AddBankCardActivity's six ClearEditText inputs and two TextViews from the given root view.
 * Clicks on the send-code and submit views go to the activity's single OnClick method, which tells
 * them apart by view id. The two clickable views are also kept in private fields so unbind can
 * remove their listeners. After unbind all eight view fields on the activity are null, and a
 * second unbind throws IllegalStateException.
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

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  private View view2131493407;

  private View view2131493413;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have been
    // called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or is not a ClearEditText, so the layout must
    // contain all six inputs.
    target.etBankNo = Utils.findRequiredViewAsType(source, R.id.et_bank_no, "field 'etBankNo'", ClearEditText.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", ClearEditText.class);
    target.etBankDetailName = Utils.findRequiredViewAsType(source, R.id.et_bank_detail_name, "field 'etBankDetailName'", ClearEditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", ClearEditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", ClearEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    // This view is both a field and a click target, so it is found once and then cast with
    // castView, which throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'OnClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    view2131493407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged so OnClick can branch on its id.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'OnClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131493413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardActivity target = this.target;
    // unbind is one-shot: once target is cleared, any further call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBankNo = null;
    target.etBankName = null;
    target.etBankDetailName = null;
    target.etUserName = null;
    target.etMobile = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.tvSubmit = null;

    // Detaching the listeners drops the anonymous classes that hold the final target reference
    // captured in the constructor.
    view2131493407.setOnClickListener(null);
    view2131493407 = null;
    view2131493413.setOnClickListener(null);
    view2131493413 = null;
  }
}
