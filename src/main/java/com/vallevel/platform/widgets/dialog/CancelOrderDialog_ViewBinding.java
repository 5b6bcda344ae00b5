package com.vallevel.platform.widgets.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

/**
 * Binds CancelOrderDialog's reason list, title, confirm text and remark field, and its close and
 * confirm clicks; unbind() undoes both and may run only once.
 */
public class CancelOrderDialog_ViewBinding implements Unbinder {
  private CancelOrderDialog target;

  private View closeView;

  private View confirmView;

  public CancelOrderDialog_ViewBinding(final CancelOrderDialog target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, com.vallevel.imagesearch.R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // tv_cancel is both a field and a click target, so the raw view is kept to detach its listener
    // in unbind().
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'confirmTv' and method 'cancelConfirm'");
    target.confirmTv = Utils.castView(view, R.id.tv_cancel, "field 'confirmTv'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelConfirm();
      }
    });
    target.remarkEdt = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'remarkEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'closeDialog'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    CancelOrderDialog target = this.target;
    // A second unbind is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.titleTv = null;
    target.confirmTv = null;
    target.remarkEdt = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
