/*
 * Connects an OfferDetailsDialog to the views of its inflated layout and later disconnects it. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it to
 * the dialog. It also sends clicks on the close icon to onViewClicked through a debouncing
 * listener. unbind clears every field it set and detaches that listener, and can run only once.
 */
package com.vallevel.platform.widgets.dialog.cart;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;
import com.vallevel.platform.widgets.IconView;

public class OfferDetailsDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private OfferDetailsDialog target;

  /**
   * Keeps the close icon so unbind can remove its click listener after the dialog's own field is
   * cleared.
   */
  private View view2131362797;

  public OfferDetailsDialog_ViewBinding(OfferDetailsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent from source, instead
    // of leaving the field null.
    view = Utils.findRequiredView(source, R.id.icv_dialog_close, "field 'icvDialogClose' and method 'onViewClicked'");
    target.icvDialogClose = Utils.castView(view, R.id.icv_dialog_close, "field 'icvDialogClose'", IconView.class);
    view2131362797 = view;
    // The debouncing listener ignores clicks that follow another too closely, so a rapid double
    // tap normally reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvVipRemissionPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_remission_price, "field 'tvVipRemissionPrice'", TextView.class);
    target.tvFullReductionPrice = Utils.findRequiredViewAsType(source, R.id.tv_full_reduction_price, "field 'tvFullReductionPrice'", TextView.class);
    target.rlVipRemission = Utils.findRequiredViewAsType(source, R.id.rl_vip_remission, "field 'rlVipRemission'", RelativeLayout.class);
    target.rlFullReduction = Utils.findRequiredViewAsType(source, R.id.rl_full_reduction, "field 'rlFullReduction'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OfferDetailsDialog target = this.target;
    // A second unbind call throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icvDialogClose = null;
    target.tvVipRemissionPrice = null;
    target.tvFullReductionPrice = null;
    target.rlVipRemission = null;
    target.rlFullReduction = null;

    // Removing the listener drops the close icon's reference back to the dialog.
    view2131362797.setOnClickListener(null);
    view2131362797 = null;
  }
}
