/*
 * Looks up each view field of RefundCostActivity by id and wires the apply button to applyRefund.
 * Any required view missing from the layout fails the binding. unbind reverses this: it nulls
 * every field, detaches the click listener, and throws if the bindings were already cleared. The
 * one-argument constructor uses the activity window's decor view as the lookup root.
 */
package com.vallevel.platform.module.main.my.refund;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class RefundCostActivity_ViewBinding implements Unbinder {
  private RefundCostActivity target;

  /**
   * The apply button view is kept here so that unbind can remove its click listener.
   */
  private View view2131362134;

  public RefundCostActivity_ViewBinding(RefundCostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefundCostActivity_ViewBinding(final RefundCostActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.remarkEdt = Utils.findRequiredViewAsType(source, R.id.edt_refund_remark, "field 'remarkEdt'", EditText.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_total_money, "field 'totalTv'", TextView.class);
    target.logistisTv = Utils.findRequiredViewAsType(source, R.id.tv_logistics_money, "field 'logistisTv'", TextView.class);
    target.technicanServiceMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_technical_service_money, "field 'technicanServiceMoneyTv'", TextView.class);
    target.dfTv = Utils.findRequiredViewAsType(source, R.id.tv_df_money, "field 'dfTv'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tvRefundAmount'", TextView.class);
    target.edt_logistic_money = Utils.findRequiredViewAsType(source, R.id.edt_logistic_money, "field 'edt_logistic_money'", EditText.class);
    target.edt_df_money = Utils.findRequiredViewAsType(source, R.id.edt_df_money, "field 'edt_df_money'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'applyRefund'");
    view2131362134 = view;
    // The click reaches applyRefund through DebouncingOnClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyRefund();
      }
    });
  }

  @Override
  public void unbind() {
    RefundCostActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind call throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.remarkEdt = null;
    target.totalTv = null;
    target.logistisTv = null;
    target.technicanServiceMoneyTv = null;
    target.dfTv = null;
    target.tvCount = null;
    target.tvRefundAmount = null;
    target.edt_logistic_money = null;
    target.edt_df_money = null;

    view2131362134.setOnClickListener(null);
    view2131362134 = null;
  }
}
