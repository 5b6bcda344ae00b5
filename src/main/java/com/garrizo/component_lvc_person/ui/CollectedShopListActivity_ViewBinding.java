/*
 * A ButterKnife binding for the activity. The constructor finds the list view in a source view and
 * stores it in the activity's field. unbind clears that field and may run only once per binding.
 */
package com.garrizo.component_lvc_person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_person.R;

public class CollectedShopListActivity_ViewBinding implements Unbinder {
  private CollectedShopListActivity target;

  @UiThread
  public CollectedShopListActivity_ViewBinding(CollectedShopListActivity target) {
    // With no source given, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectedShopListActivity_ViewBinding(CollectedShopListActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or if the view is not a RecyclerView, rather than leaving the
    // field null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectedShopListActivity target = this.target;
    // Dropping target first makes a second unbind fail loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
