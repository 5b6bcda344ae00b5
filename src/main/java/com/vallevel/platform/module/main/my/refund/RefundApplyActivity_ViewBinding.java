/*
 * Binds the refund apply screen's list and two total labels onto a RefundApplyActivity, and routes
 * taps on the next button to nextRefundApply through a debouncing listener. The button is kept in
 * view2131362200 so unbind can remove its listener. unbind clears target first and throws if it is
 * called a second time.
 */
package com.vallevel.platform.module.main.my.refund;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class RefundApplyActivity_ViewBinding implements Unbinder {
  private RefundApplyActivity target;

  private View view2131362200;

  public RefundApplyActivity_ViewBinding(RefundApplyActivity target) {
    // Looks views up from the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RefundApplyActivity_ViewBinding(final RefundApplyActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'totalMoneyTv'", TextView.class);
    target.totalCountTv = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'totalCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next_refund_apply, "method 'nextRefundApply'");
    view2131362200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.nextRefundApply();
      }
    });
  }

  @Override
  public void unbind() {
    RefundApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.totalMoneyTv = null;
    target.totalCountTv = null;

    // Removing the listener drops the anonymous class holding target, so the button no longer
    // keeps the activity reachable.
    view2131362200.setOnClickListener(null);
    view2131362200 = null;
  }
}
