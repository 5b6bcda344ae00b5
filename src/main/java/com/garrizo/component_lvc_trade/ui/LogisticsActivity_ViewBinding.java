/*
 * Binds LogisticsActivity's three text fields and its submit click against a root view, and undoes
 * both on unbind. The submit view's debouncing listener passes the clicked view to onClick, which
 * switches on its id. Only the submit view is stored, because it is the only one whose listener
 * must be removed.
 */
package com.garrizo.component_lvc_trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentetro.common.view.ClearEditText;
import com.garrizo.component_lvc_trade.R;

public class LogisticsActivity_ViewBinding implements Unbinder {
  private LogisticsActivity target;

  private View view2131493385;

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set for
    // the lookups to find the fields.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsActivity_ViewBinding(final LogisticsActivity target, View source) {
    this.target = target;

    View view;
    target.etLogisticsName = Utils.findRequiredViewAsType(source, R.id.et_logistics_name, "field 'etLogisticsName'", ClearEditText.class);
    target.etWaybill = Utils.findRequiredViewAsType(source, R.id.et_waybill, "field 'etWaybill'", ClearEditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view2131493385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsActivity target = this.target;
    // A second unbind fails here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLogisticsName = null;
    target.etWaybill = null;
    target.etRemark = null;

    view2131493385.setOnClickListener(null);
    view2131493385 = null;
  }
}
