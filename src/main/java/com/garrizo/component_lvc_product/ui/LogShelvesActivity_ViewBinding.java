/*
 * Binds the list view of LogShelvesActivity and puts a debounced click listener on the left image
 * that calls the activity's onClick. unbind undoes both and throws if it runs twice.
 */
package com.garrizo.component_lvc_product.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_product.R;

public class LogShelvesActivity_ViewBinding implements Unbinder {
  private LogShelvesActivity target;

  private View view7f0c00f1;

  /**
   * For an activity, the decor view of the whole window is the root that views are searched under.
   */
  @UiThread
  public LogShelvesActivity_ViewBinding(LogShelvesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogShelvesActivity_ViewBinding(final LogShelvesActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Looked up only for its click and not stored in any field of the activity.
    view = Utils.findRequiredView(source, R.id.iv_left_image, "method 'onClick'");
    view7f0c00f1 = view;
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
    LogShelvesActivity target = this.target;
    // A cleared target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listener drops its captured reference to the activity.
    view7f0c00f1.setOnClickListener(null);
    view7f0c00f1 = null;
  }
}
