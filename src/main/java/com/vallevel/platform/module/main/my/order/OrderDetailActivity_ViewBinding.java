/*
 * Connects OrderDetailActivity's view fields and click handlers to views found by id under a root
 * view. Four buttons and an image get debounced click listeners that call methods on the activity.
 * The binder keeps a reference to each of those clickable views so unbind can detach its listener.
 * unbind nulls every field and listener reference, and it may run only once.
 */
package com.vallevel.platform.module.main.my.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * These references exist only so unbind can remove the click listeners it attached. They match
   * the discount logo, cancel, pay, confirm and copy views, in that order.
   */
  private View viewSource;
  private View viewSource0;
  private View viewSource1;
  private View viewSource2;
  private View viewSource3;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The decor view is used as the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist. The description string names the field and is used
    // in the error raised when the id is missing from the layout.
    target.orderRemarkTv = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'orderRemarkTv'", TextView.class);
    target.orderTypeIv = Utils.findRequiredViewAsType(source, R.id.iv_order_type, "field 'orderTypeIv'", ImageView.class);
    target.orderTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_state_type, "field 'orderTypeTv'", TextView.class);
    target.rlOrderLogLayout = Utils.findRequiredViewAsType(source, R.id.rl_order_detail_log_info, "field 'rlOrderLogLayout'", RelativeLayout.class);
    target.logisticsTv = Utils.findRequiredViewAsType(source, R.id.tv_order_log_info, "field 'logisticsTv'", TextView.class);
    target.logisticsTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_log_date, "field 'logisticsTimeTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_address_info, "field 'addressTv'", TextView.class);
    target.namePhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_name_phone, "field 'namePhoneTv'", TextView.class);
    // Views that are both a field and a click target are first found untyped, then cast, so the
    // same View can receive the listener.
    view = Utils.findRequiredView(source, R.id.iv_discount_logo, "field 'dicountLogoImg' and method 'discountShow'");
    target.dicountLogoImg = Utils.castView(view, R.id.iv_discount_logo, "field 'dicountLogoImg'", ImageView.class);
    viewSource = view;
    // A debouncing listener drops taps that follow too closely after one it has just handled. This
    // keeps a double tap from calling discountShow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.discountShow();
      }
    });
    target.productMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_product_money, "field 'productMoneyTv'", TextView.class);
    target.logisticsMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_logistics_money, "field 'logisticsMoneyTv'", TextView.class);
    target.dfView = Utils.findRequiredView(source, R.id.view_df, "field 'dfView'");
    target.serviceMoneyView = Utils.findRequiredView(source, R.id.view_service_money, "field 'serviceMoneyView'");
    target.dfMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_df_money, "field 'dfMoneyTv'", TextView.class);
    target.serviceMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_service_money, "field 'serviceMoneyTv'", TextView.class);
    target.warehouseNameTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_warehouse_name, "field 'warehouseNameTv'", TextView.class);
    target.orderIdTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_id, "field 'orderIdTv'", TextView.class);
    target.createDateTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_create_date, "field 'createDateTv'", TextView.class);
    // The cancel control is cast to TextView, while the pay and confirm controls are cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_cancel_order, "field 'cancelOrderBtn' and method 'cancelOrder'");
    target.cancelOrderBtn = Utils.castView(view, R.id.btn_cancel_order, "field 'cancelOrderBtn'", TextView.class);
    viewSource0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_pay, "field 'payBtn' and method 'payOrder'");
    target.payBtn = Utils.castView(view, R.id.btn_order_pay, "field 'payBtn'", Button.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payOrder();
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_activity_order_detail, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_order_confirm, "field 'confirmBtn' and method 'confirmRe'");
    target.confirmBtn = Utils.castView(view, R.id.btn_order_confirm, "field 'confirmBtn'", Button.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmRe();
      }
    });
    target.mDescribeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_no_pay_msg, "field 'mDescribeTv'", TextView.class);
    target.logisticsNameTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_logistics_name, "field 'logisticsNameTv'", TextView.class);
    target.discountMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_sale_money, "field 'discountMoneyTv'", TextView.class);
    // These two buttons are bound as fields only and get no click listener here.
    target.btnApplyRefund = Utils.findRequiredViewAsType(source, R.id.btn_apply_refund, "field 'btnApplyRefund'", Button.class);
    target.btnAfterSaleApply = Utils.findRequiredViewAsType(source, R.id.btn_after_sale_apply, "field 'btnAfterSaleApply'", Button.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    // The copy control has no field on the activity. It is bound only to trigger copyOrderNumber,
    // and viewSource3 is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.btn_order_detail_copy, "method 'copyOrderNumber'");
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyOrderNumber();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderRemarkTv = null;
    target.orderTypeIv = null;
    target.orderTypeTv = null;
    target.rlOrderLogLayout = null;
    target.logisticsTv = null;
    target.logisticsTimeTv = null;
    target.addressTv = null;
    target.namePhoneTv = null;
    target.dicountLogoImg = null;
    target.productMoneyTv = null;
    target.logisticsMoneyTv = null;
    target.dfView = null;
    target.serviceMoneyView = null;
    target.dfMoneyTv = null;
    target.serviceMoneyTv = null;
    target.warehouseNameTv = null;
    target.orderIdTv = null;
    target.createDateTv = null;
    target.cancelOrderBtn = null;
    target.payBtn = null;
    target.mRv = null;
    target.confirmBtn = null;
    target.mDescribeTv = null;
    target.logisticsNameTv = null;
    target.discountMoneyTv = null;
    target.btnApplyRefund = null;
    target.btnAfterSaleApply = null;
    target.tvDiscount = null;

    // Clears the listeners after nulling the fields, so the views stop holding callbacks that
    // refer to the activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource0.setOnClickListener(null);
    viewSource0 = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
  }
}
