/*
 * Wires the pre-order detail screen's views and click handlers onto a PreOrderDetailActivity, and
 * later undoes that wiring. The two-argument constructor looks up each required view under the
 * given root, casts it to the field's type and stores it on the target. A missing id or a wrong
 * widget type therefore fails at construction, with a message naming the field. Four views also
 * get a DebouncingOnClickListener that forwards taps to the activity, and those views are kept in
 * this object so unbind can detach their listeners. unbind may run only once: it clears target
 * first, so a second call throws.
 */
package com.vallevel.platform.module.main.my.preorder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class PreOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private PreOrderDetailActivity target;

  /**
   * Kept only so unbind can remove the listener; both the earnest and surplus pay buttons call
   * payCheck, and the clicked view passed in is the only thing that tells the two calls apart.
   */
  private View view2131362214;

  private View view2131362215;

  private View view2131362146;

  private View view2131365237;

  public PreOrderDetailActivity_ViewBinding(PreOrderDetailActivity target) {
    // Uses the window's decor view as the lookup root, so views anywhere in the activity's layout
    // are found; the content view must already be set, or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public PreOrderDetailActivity_ViewBinding(final PreOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.productMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_pre_order_product_money, "field 'productMoneyTv'", TextView.class);
    target.productCountTv = Utils.findRequiredViewAsType(source, R.id.tv_pre_order_product_count,"field 'productCountTv'", TextView.class);
    target.earnestMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_pre_order_earnest_money, "field 'earnestMoneyTv'", TextView.class);
    target.finalMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_pre_order_final_money, "field 'finalMoneyTv'", TextView.class);
    target.orderStateTv = Utils.findRequiredViewAsType(source, R.id.tv_order_state_type, "field 'orderStateTv'", TextView.class);
    target.orderStateImg = Utils.findRequiredViewAsType(source, R.id.iv_order_type, "field 'orderStateImg'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_pre_order_user_manage_name, "field 'userNameTv'", TextView.class);
    target.loginNameTv = Utils.findRequiredViewAsType(source, R.id.tv_pre_order_login_name, "field 'loginNameTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_pre_order_number, "field 'orderNumberTv'", TextView.class);
    target.orderCreateDateTv = Utils.findRequiredViewAsType(source, R.id.tv_pre_order_create_date, "field 'orderCreateDateTv'", TextView.class);
    target.orderPaymentDateTv = Utils.findRequiredViewAsType(source, R.id.tv_pre_order_payment_date, "field 'orderPaymentDateTv'", TextView.class);
    // Looked up untyped first so the same view can both be cast into the field and receive the
    // click listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_pre_order_earnest_pay, "field 'earnestPayTv' and method 'payCheck'");
    target.earnestPayTv = Utils.castView(view, R.id.btn_pre_order_earnest_pay, "field 'earnestPayTv'", Button.class);
    view2131362214 = view;
    // The debouncing listener ignores a tap that arrives before the previous tap's re-enable has
    // run, which keeps a quick double tap from calling payCheck twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.payCheck(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pre_order_surplus_pay, "field 'surplusPayTv' and method 'payCheck'");
    target.surplusPayTv = Utils.castView(view, R.id.btn_pre_order_surplus_pay, "field 'surplusPayTv'", Button.class);
    view2131362215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.payCheck(clicked);
      }
    });
    target.timerTv = Utils.findRequiredViewAsType(source, R.id.tv_order_timer, "field 'timerTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_order, "field 'cancelBtn' and method 'cancelPreOrder'");
    target.cancelBtn = Utils.castView(view, R.id.btn_cancel_order, "field 'cancelBtn'", Button.class);
    view2131362146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelPreOrder();
      }
    });
    target.paymentView = Utils.findRequiredViewAsType(source, R.id.rl_tv_pre_order_payment_date, "field 'paymentView'", RelativeLayout.class);
    // Bound without a type check, so any View subclass in the layout is accepted for this field.
    target.llPreBottomView = Utils.findRequiredView(source, R.id.llPreBottomView, "field 'llPreBottomView'");
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    // Only a listener is attached here; no field on the target receives this view, so unbind has
    // nothing on the activity to clear for it.
    view = Utils.findRequiredView(source, R.id.tv_pre_order_copy, "method 'copyOrderNumber'");
    view2131365237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.copyOrderNumber();
      }
    });
  }

  @Override
  public void unbind() {
    PreOrderDetailActivity target = this.target;
    // A second unbind fails fast instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling, so the binding is marked as released even if a later step
    // throws.
    this.target = null;

    target.mRv = null;
    target.productMoneyTv = null;
    target.productCountTv = null;
    target.earnestMoneyTv = null;
    target.finalMoneyTv = null;
    target.orderStateTv = null;
    target.orderStateImg = null;
    target.userNameTv = null;
    target.loginNameTv = null;
    target.orderNumberTv = null;
    target.orderCreateDateTv = null;
    target.orderPaymentDateTv = null;
    target.earnestPayTv = null;
    target.surplusPayTv = null;
    target.timerTv = null;
    target.cancelBtn = null;
    target.paymentView = null;
    target.llPreBottomView = null;
    target.tvDiscount = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable after unbind.
    view2131362214.setOnClickListener(null);
    view2131362214 = null;
    view2131362215.setOnClickListener(null);
    view2131362215 = null;
    view2131362146.setOnClickListener(null);
    view2131362146 = null;
    view2131365237.setOnClickListener(null);
    view2131365237 = null;
  }
}
