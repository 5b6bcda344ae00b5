/*
 * Connects ApplyRefundActivity's annotated fields and click methods to the views in its layout.
 * The constructor looks up each view by id, casts it to the field's type and stores it on the
 * activity, then wires the three clickable views to selectReason, imageUpload and submit through
 * debouncing listeners. unbind reverses all of this, and the three view fields kept here exist so
 * unbind can detach those listeners.
 */
package com.garrizo.component_lvc_trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentetro.common.view.ClearEditText;
import com.garrizo.component_lvc_trade.R;

public class ApplyRefundActivity_ViewBinding implements Unbinder {
  private ApplyRefundActivity target;

  private View view2131493377;

  private View view2131493065;

  private View view2131493385;

  @UiThread
  public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target) {
    // Searches the whole window's decor view, so it has to run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyRefundActivity_ViewBinding(final ApplyRefundActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when the id is absent, and the quoted description
    // names the field in that message.
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_reason, "field 'tvSelectReason' and method 'selectReason'");
    target.tvSelectReason = Utils.castView(view, R.id.tv_select_reason, "field 'tvSelectReason'", TextView.class);
    view2131493377 = view;
    // DebouncingOnClickListener ignores further clicks until the first has been handled, so a
    // rapid double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectReason();
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", ClearEditText.class);
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.image_recycler_view, "field 'imageRecyclerView'", RecyclerView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", ClearEditText.class);
    target.tvCanBackMoney = Utils.findRequiredViewAsType(source, R.id.tv_can_back_money, "field 'tvCanBackMoney'", TextView.class);
    target.tvReasonType = Utils.findRequiredViewAsType(source, R.id.tv_reason_type, "field 'tvReasonType'", TextView.class);
    target.tvTypeDes = Utils.findRequiredViewAsType(source, R.id.tv_type_description, "field 'tvTypeDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'imageUpload'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", RelativeLayout.class);
    view2131493065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageUpload();
      }
    });
    // The submit button is bound only for its click and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view2131493385 = view;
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
    ApplyRefundActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProduct = null;
    target.tvSelectReason = null;
    target.etRemark = null;
    target.imageRecyclerView = null;
    target.etMoney = null;
    target.tvCanBackMoney = null;
    target.tvReasonType = null;
    target.tvTypeDes = null;
    target.image = null;

    // Detaching the listeners stops the views from holding references back to the activity.
    view2131493377.setOnClickListener(null);
    view2131493377 = null;
    view2131493065.setOnClickListener(null);
    view2131493065 = null;
    view2131493385.setOnClickListener(null);
    view2131493385 = null;
  }
}
