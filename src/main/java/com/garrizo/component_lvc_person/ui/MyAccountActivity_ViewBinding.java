/*
 * Connects MyAccountActivity to its layout. The constructor finds the balance, used-money and
 * withdraw-money text views and the list, storing each in the activity's fields. It also wires the
 * withdraw and charge buttons to the activity's withDraw and charge methods. unbind undoes all of
 * this once: it clears the fields and removes both listeners.
 */
package com.garrizo.component_lvc_person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_person.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  private View viewWithdraw;

  private View viewCharge;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    // With no source view given, the lookups search the window's decor view, so the content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so a layout
    // without one of these ids fails here instead of at first use.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvUsedMoney = Utils.findRequiredViewAsType(source, R.id.tv_used_money, "field 'tvUsedMoney'", TextView.class);
    target.tvWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money, "field 'tvWithdrawMoney'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    viewWithdraw = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'withDraw'");
    // The debouncing listener ignores a second tap that arrives while the first is still being
    // handled, so a quick double tap calls withDraw only once.
    viewWithdraw.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withDraw();
      }
    });
    viewCharge = Utils.findRequiredView(source, R.id.tv_charge, "method 'charge'");
    viewCharge.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charge();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountActivity target = this.target;
    // Nulling target just below makes a second unbind fail here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;
    target.tvUsedMoney = null;
    target.tvWithdrawMoney = null;
    target.recyclerView = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer reach it through them.
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;
    viewCharge.setOnClickListener(null);
    viewCharge = null;
  }
}
