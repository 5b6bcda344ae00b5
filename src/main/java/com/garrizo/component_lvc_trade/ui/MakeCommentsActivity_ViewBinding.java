/*
 * Binds MakeCommentsActivity's views for ButterKnife. The constructor finds the recyclerView field
 * and the toolbar's right text view in the given root, and sends clicks on that text view to
 * onRightTxtClicked through a debouncing listener. unbind may run only once; it clears the field
 * and the click listener.
 */
package com.garrizo.component_lvc_trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_trade.R;

public class MakeCommentsActivity_ViewBinding implements Unbinder {
  private MakeCommentsActivity target;

  private View view7f0c0212;

  @UiThread
  public MakeCommentsActivity_ViewBinding(MakeCommentsActivity target) {
    // With no root given, view lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeCommentsActivity_ViewBinding(final MakeCommentsActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "method 'onRightTxtClicked'");
    view7f0c0212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightTxtClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeCommentsActivity target = this.target;
    // A second unbind finds target already null and throws, so the view references are released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view7f0c0212.setOnClickListener(null);
    view7f0c0212 = null;
  }
}
