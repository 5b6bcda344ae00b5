/*
 * Binds WithdrawalActivity's view fields to views found under a root, and routes taps on the
 * payment-method and submit views to its onClick; unbind reverses all of this. The one-argument
 * constructor uses the window's decor view as the root, and each required lookup throws if its id
 * is missing.
 */
package com.garrizo.component_lvc_person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentetro.common.view.ClearEditText;
import com.garrizo.component_lvc_person.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  private WithdrawalActivity target;

  /**
   * Kept so unbind can detach the payment-method view's listener.
   */
  private View view7f0b0110;

  private View view7f0b00ec;

  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.method_payment, "field 'methodPayment' and method 'onClick'");
    target.methodPayment = Utils.castView(view, R.id.method_payment, "field 'methodPayment'", TextView.class);
    view7f0b0110 = view;
    // DebouncingOnClickListener ignores taps that follow too closely after an accepted one, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.withdrawalPrice = Utils.findRequiredViewAsType(source, R.id.withdrawal_price, "field 'withdrawalPrice'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view7f0b00ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.withdrawalAmount = Utils.findRequiredViewAsType(source, R.id.withdrawal_amount, "field 'withdrawalAmount'", TextView.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", TextView.class);
    target.withdrawalMethod = Utils.findRequiredViewAsType(source, R.id.withdrawal_method, "field 'withdrawalMethod'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.methodPayment = null;
    target.withdrawalPrice = null;
    target.tvSubmit = null;
    target.withdrawalAmount = null;
    target.cardName = null;
    target.withdrawalMethod = null;
    target.llPay = null;

    // Removing the listeners stops the views from holding callbacks that reference the activity.
    view7f0b0110.setOnClickListener(null);
    view7f0b0110 = null;
    view7f0b00ec.setOnClickListener(null);
    view7f0b00ec = null;
  }
}
