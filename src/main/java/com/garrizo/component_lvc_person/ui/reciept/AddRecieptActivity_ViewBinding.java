/*
 * Connects AddRecieptActivity's annotated fields and its submit click to views in the layout, and
 * undoes that in unbind. The constructor looks up each required view by id and stores it on the
 * activity. It then attaches a debouncing click listener to the submit view that calls
 * submitReciept. unbind may run only once: it clears the activity reference first, nulls every
 * bound field and removes the click listener.
 */
package com.garrizo.component_lvc_person.ui.reciept;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentetro.common.view.ClearEditText;
import com.garrizo.component_lvc_person.R;

public class AddRecieptActivity_ViewBinding implements Unbinder {
  private AddRecieptActivity target;

  private View view7f0c0225;

  @UiThread
  public AddRecieptActivity_ViewBinding(AddRecieptActivity target) {
    // Uses the window's decor view as the root for lookups, so it must run after the activity's
    // content view is set, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRecieptActivity_ViewBinding(final AddRecieptActivity target, View source) {
    this.target = target;

    View view;
    target.rbEnterprise = Utils.findRequiredViewAsType(source, R.id.rb_enterprise, "field 'rbEnterprise'", RadioButton.class);
    target.rbPersonnal = Utils.findRequiredViewAsType(source, R.id.rb_personnal, "field 'rbPersonnal'", RadioButton.class);
    target.rgRecieptType = Utils.findRequiredViewAsType(source, R.id.rg_reciept_type, "field 'rgRecieptType'", RadioGroup.class);
    target.etRecieptName = Utils.findRequiredViewAsType(source, R.id.et_reciept_name, "field 'etRecieptName'", ClearEditText.class);
    target.etRecieptNo = Utils.findRequiredViewAsType(source, R.id.et_reciept_no, "field 'etRecieptNo'", ClearEditText.class);
    target.llRecieptNo = Utils.findRequiredViewAsType(source, R.id.ll_reciept_no, "field 'llRecieptNo'", LinearLayout.class);
    // The submit view is kept in view7f0c0225 so that unbind can detach its listener.
    // DebouncingOnClickListener ignores rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submitReciept'");
    view7f0c0225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitReciept();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRecieptActivity target = this.target;
    // A second unbind throws here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbEnterprise = null;
    target.rbPersonnal = null;
    target.rgRecieptType = null;
    target.etRecieptName = null;
    target.etRecieptNo = null;
    target.llRecieptNo = null;

    view7f0c0225.setOnClickListener(null);
    view7f0c0225 = null;
  }
}
