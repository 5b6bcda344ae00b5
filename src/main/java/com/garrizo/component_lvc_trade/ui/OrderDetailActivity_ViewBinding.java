/*
 * Looks up thirty views of OrderDetailActivity by id, assigns them to its fields, and nulls the
 * same thirty fields in unbind. The one-argument constructor searches the window's decor view, so
 * the activity's content view must be set before binding. Most field names follow their ids;
 * scrollView, bound from R.id.scroll, is the one pair whose names differ.
 */
package com.garrizo.component_lvc_trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_trade.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null then means the bindings are gone.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Delegates to the two-argument constructor with the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not in the layout or the view is not of the requested class;
    // the quoted field name is used in that error.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivAddr = Utils.findRequiredViewAsType(source, R.id.iv_addr, "field 'ivAddr'", ImageView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvUserNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_user_name_phone, "field 'tvUserNamePhone'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    // Uses the same R.id.recyclerView as MyRefundActivity's list; lookups only search the given
    // source view, so the two screens don't clash.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSendMethod = Utils.findRequiredViewAsType(source, R.id.tv_send_method, "field 'tvSendMethod'", TextView.class);
    target.tvProductService = Utils.findRequiredViewAsType(source, R.id.tv_product_service, "field 'tvProductService'", TextView.class);
    target.tvReceiptNeed = Utils.findRequiredViewAsType(source, R.id.tv_receipt_need, "field 'tvReceiptNeed'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvProductNum = Utils.findRequiredViewAsType(source, R.id.tv_product_num, "field 'tvProductNum'", TextView.class);
    target.tvPackageNum = Utils.findRequiredViewAsType(source, R.id.tv_package_num, "field 'tvPackageNum'", TextView.class);
    target.tvQaFee = Utils.findRequiredViewAsType(source, R.id.tv_qa_fee, "field 'tvQaFee'", TextView.class);
    target.tvTagFee = Utils.findRequiredViewAsType(source, R.id.tv_tag_fee, "field 'tvTagFee'", TextView.class);
    target.tvGoodCard = Utils.findRequiredViewAsType(source, R.id.tv_good_card, "field 'tvGoodCard'", TextView.class);
    target.tvTotalSendFee = Utils.findRequiredViewAsType(source, R.id.tv_total_send_fee, "field 'tvTotalSendFee'", TextView.class);
    target.tvTotalProductFee = Utils.findRequiredViewAsType(source, R.id.tv_total_product_fee, "field 'tvTotalProductFee'", TextView.class);
    target.tvTotalGiftFee = Utils.findRequiredViewAsType(source, R.id.tv_total_gift_fee, "field 'tvTotalGiftFee'", TextView.class);
    target.tvTaxFee = Utils.findRequiredViewAsType(source, R.id.tv_tax_fee, "field 'tvTaxFee'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txtTotal'", TextView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'tvPayMethod'", TextView.class);
    // The three buttons are bound as TextView, so the layout must declare them as TextView or a
    // subclass of it.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.btnCenter = Utils.findRequiredViewAsType(source, R.id.btn_center, "field 'btnCenter'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", TextView.class);
    // Field name keeps the underscore form of its id.
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
    // Field and id names differ here: the field scrollView comes from R.id.scroll.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy keeps the activity reachable after the field is cleared on the next line.
    OrderDetailActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, in the same order, so the activity
    // holds no view after unbind.
    target.tvStatus = null;
    target.ivAddr = null;
    target.tvAddr = null;
    target.tvUserNamePhone = null;
    target.tvShopName = null;
    target.recyclerView = null;
    target.tvSendMethod = null;
    target.tvProductService = null;
    target.tvReceiptNeed = null;
    target.tvRemark = null;
    target.tvProductNum = null;
    target.tvPackageNum = null;
    target.tvQaFee = null;
    target.tvTagFee = null;
    target.tvGoodCard = null;
    target.tvTotalSendFee = null;
    target.tvTotalProductFee = null;
    target.tvTotalGiftFee = null;
    target.tvTaxFee = null;
    target.tvTotalMoney = null;
    target.txtTotal = null;
    target.tvTotalNum = null;
    target.tvOrderNo = null;
    target.tvCreateTime = null;
    target.tvPayMethod = null;
    target.btnRight = null;
    target.btnCenter = null;
    target.btnLeft = null;
    target.rl_address = null;
    target.scrollView = null;
  }
}
