/*
 * Fills PayDetailActivity's annotated view fields by looking up each id under a given root view,
 * and clears them on unbind. The two-argument constructor does the lookups, while the one-argument
 * form passes the window's decor view as that root. Each field must exist with the declared type,
 * or binding fails before the activity uses any of them.
 */
package com.vallevel.platform.module.main.my.fund.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class PayDetailActivity_ViewBinding implements Unbinder {
  private PayDetailActivity target;

  public PayDetailActivity_ViewBinding(PayDetailActivity target) {
    // The decor view is the top of the activity window, so any id in the set content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public PayDetailActivity_ViewBinding(PayDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another view type, and the message
    // names the field, for example 'channelTv'.
    target.channelTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail_channel, "field 'channelTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail_price, "field 'priceTv'", TextView.class);
    target.createTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail_create_date, "field 'createTv'", TextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail_id, "field 'idTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail_remark, "field 'remarkTv'", TextView.class);
    target.tv_bill_state = Utils.findRequiredViewAsType(source, R.id.tv_bill_state, "field 'tv_bill_state'", TextView.class);
    target.tv_bill_type = Utils.findRequiredViewAsType(source, R.id.tv_bill_type, "field 'tv_bill_type'", TextView.class);
    target.iv_voucher = Utils.findRequiredViewAsType(source, R.id.iv_voucher, "field 'iv_voucher'", ImageView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tvCall, "field 'tvCall'", TextView.class);
    target.rl_photo_voucher = Utils.findRequiredViewAsType(source, R.id.rl_photo_voucher, "field 'rl_photo_voucher'", RelativeLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayDetailActivity target = this.target;
    // Throws on a second call, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven bound fields are set back to null, so the activity no longer holds its detail
    // views after unbinding.
    target.channelTv = null;
    target.priceTv = null;
    target.createTv = null;
    target.idTv = null;
    target.remarkTv = null;
    target.tv_bill_state = null;
    target.tv_bill_type = null;
    target.iv_voucher = null;
    target.tvCall = null;
    target.rl_photo_voucher = null;
    target.llPhone = null;
  }
}
