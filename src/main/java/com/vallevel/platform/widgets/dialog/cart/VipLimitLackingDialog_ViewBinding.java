/*
 * Connects a VipLimitLackingDialog to its layout by assigning the confirm text view and sending
 * debounced cancel clicks to onViewClicked. The confirm view gets no click listener here because
 * the dialog observes its clicks itself. unbind releases the field and the cancel listener, and a
 * repeat call throws because target is already null.
 */
package com.vallevel.platform.widgets.dialog.cart;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class VipLimitLackingDialog_ViewBinding implements Unbinder {
  private VipLimitLackingDialog target;

  /**
   * Holds the cancel button only so unbind can remove its listener.
   */
  private View view2131364701;

  public VipLimitLackingDialog_ViewBinding(VipLimitLackingDialog target, View source) {
    this.target = target;

    View view;
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'commitTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131364701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipLimitLackingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commitTv = null;

    view2131364701.setOnClickListener(null);
    view2131364701 = null;
  }
}
