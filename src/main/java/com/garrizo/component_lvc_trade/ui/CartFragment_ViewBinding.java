/*
 * Binds CartFragment's annotated view fields and click handlers against an inflated root view, and
 * clears them again on unbind. The constructor looks up each id in source and assigns the typed
 * view to the matching fragment field. It also attaches debouncing click listeners that forward to
 * onClickSubmit and skip2Login. The two clickable views are kept in fields so unbind can detach
 * their listeners after the fragment's references are nulled.
 */
package com.garrizo.component_lvc_trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_trade.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  private View view2131493385;

  private View view2131493340;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.rvList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.checkboxSelectAll = Utils.findRequiredViewAsType(source, R.id.checkbox_select_all, "field 'checkboxSelectAll'", TextView.class);
    // The submit view is both a bound field and a click target, so one lookup serves both before
    // the cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClickSubmit'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131493385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.llUnlogin = Utils.findRequiredViewAsType(source, R.id.ll_unlogin, "field 'llUnlogin'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'll_total'", LinearLayout.class);
    // The login button has no field in the fragment; it is looked up only to attach the skip2Login
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'skip2Login'");
    view2131493340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip2Login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    // Nulling target first makes a second unbind call fail here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.checkboxSelectAll = null;
    target.tvSubmit = null;
    target.tvTotalAmount = null;
    target.llUnlogin = null;
    target.llContent = null;
    target.ll_total = null;

    // Removing the listeners stops the retained views from calling back into the unbound fragment.
    view2131493385.setOnClickListener(null);
    view2131493385 = null;
    view2131493340.setOnClickListener(null);
    view2131493340 = null;
  }
}
