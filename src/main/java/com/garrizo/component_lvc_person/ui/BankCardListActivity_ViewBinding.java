/*
 * Looks up the SwipeMenuRecyclerView and the add_card LinearLayout for BankCardListActivity, and
 * sends debounced clicks on add_card to its onClick method. unbind nulls both activity fields and
 * removes that listener, and calling it twice throws IllegalStateException.
 */
package com.garrizo.component_lvc_person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_person.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class BankCardListActivity_ViewBinding implements Unbinder {
  private BankCardListActivity target;

  private View view2131492911;

  @UiThread
  public BankCardListActivity_ViewBinding(BankCardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardListActivity_ViewBinding(final BankCardListActivity target, View source) {
    this.target = target;

    View view;
    target.swipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'swipeMenuRecyclerView'", SwipeMenuRecyclerView.class);
    // add_card is found once, cast to LinearLayout for the field, and kept in view2131492911 so
    // unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.add_card, "field 'add_card' and method 'onClick'");
    target.add_card = Utils.castView(view, R.id.add_card, "field 'add_card'", LinearLayout.class);
    view2131492911 = view;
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
    BankCardListActivity target = this.target;
    // A cleared target means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenuRecyclerView = null;
    target.add_card = null;

    view2131492911.setOnClickListener(null);
    view2131492911 = null;
  }
}
