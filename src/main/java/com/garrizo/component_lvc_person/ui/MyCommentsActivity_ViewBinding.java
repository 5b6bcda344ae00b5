/*
 * Connects MyCommentsActivity to its layout. The constructor stores the list and the "all" and
 * "figure" tab views in the activity. It routes clicks on both tabs to the activity's single
 * onClick, which tells them apart by view id. unbind clears those fields and both listeners, and
 * only one call is allowed.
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

public class MyCommentsActivity_ViewBinding implements Unbinder {
  private MyCommentsActivity target;

  private View viewAll;

  private View viewFigure;

  @UiThread
  public MyCommentsActivity_ViewBinding(MyCommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommentsActivity_ViewBinding(final MyCommentsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click binding, so the error text names both if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.all, "field 'all' and method 'onClick'");
    // castView throws if the view is not a TextView, naming the field in the message.
    target.all = Utils.castView(view, R.id.all, "field 'all'", TextView.class);
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, because onClick picks the tab by comparing its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.figure, "field 'figure' and method 'onClick'");
    target.figure = Utils.castView(view, R.id.figure, "field 'figure'", TextView.class);
    viewFigure = view;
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
    MyCommentsActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind fails instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.all = null;
    target.figure = null;

    // Removing the listeners breaks the tabs' references back to the activity.
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewFigure.setOnClickListener(null);
    viewFigure = null;
  }
}
