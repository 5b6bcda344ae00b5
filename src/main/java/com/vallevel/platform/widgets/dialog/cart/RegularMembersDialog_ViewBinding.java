/*
 * Connects a RegularMembersDialog to its layout. The constructor assigns the description and
 * confirm text views and sends debounced cancel clicks, with the clicked view, to onViewClicked.
 * The confirm view gets no listener here because the dialog subscribes to its clicks itself.
 * unbind clears both fields and the cancel listener, and throws if called again.
 */
package com.vallevel.platform.widgets.dialog.cart;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class RegularMembersDialog_ViewBinding implements Unbinder {
  private RegularMembersDialog target;

  /**
   * Kept only so unbind can detach the cancel listener; the cancel view is not stored in any
   * dialog field.
   */
  private View view2131364701;

  public RegularMembersDialog_ViewBinding(RegularMembersDialog target, View source) {
    this.target = target;

    View view;
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'commitTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131364701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can check its id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegularMembersDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescribe = null;
    target.commitTv = null;

    view2131364701.setOnClickListener(null);
    view2131364701 = null;
  }
}
