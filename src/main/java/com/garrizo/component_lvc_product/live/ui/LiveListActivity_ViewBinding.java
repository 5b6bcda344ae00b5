/*
 * Connects LiveListActivity's three tab TextViews and its RecyclerView to the activity's fields,
 * sends each tab's clicks to liveOnclick through a debouncing listener, and undoes all of it in
 * unbind.
 */
package com.garrizo.component_lvc_product.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_product.R;

public class LiveListActivity_ViewBinding implements Unbinder {
  private LiveListActivity target;

  /**
   * Kept so that unbind can clear the tabs' click listeners after the target fields are set to
   * null.
   */
  private View allView;
  private View tvHotView;
  private View tvFocusView;

  @UiThread
  public LiveListActivity_ViewBinding(LiveListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveListActivity_ViewBinding(final LiveListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.all, "field 'all' and method 'liveOnclick'");
    target.all = Utils.castView(view, R.id.all, "field 'all'", TextView.class);
    allView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has
    // finished, then forwards the click to liveOnclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.liveOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot, "field 'tvHot' and method 'liveOnclick'");
    target.tvHot = Utils.castView(view, R.id.tv_hot, "field 'tvHot'", TextView.class);
    tvHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.liveOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tvFocus' and method 'liveOnclick'");
    target.tvFocus = Utils.castView(view, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    tvFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.liveOnclick(p0);
      }
    });
    target.liveRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'liveRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.all = null;
    target.tvHot = null;
    target.tvFocus = null;
    target.liveRecyclerView = null;

    allView.setOnClickListener(null);
    allView = null;
    tvHotView.setOnClickListener(null);
    tvHotView = null;
    tvFocusView.setOnClickListener(null);
    tvFocusView = null;
  }
}
