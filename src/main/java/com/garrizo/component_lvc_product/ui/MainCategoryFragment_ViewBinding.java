/*
 * Finds the status bar placeholder and the two lists of the fragment under source and stores them
 * in its fields. unbind clears them and throws if it runs twice.
 */
package com.garrizo.component_lvc_product.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_product.R;

public class MainCategoryFragment_ViewBinding implements Unbinder {
  private MainCategoryFragment target;

  @UiThread
  public MainCategoryFragment_ViewBinding(MainCategoryFragment target, View source) {
    this.target = target;

    // Stored as a plain View, so no type is checked; a missing id still throws.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.leftRv = Utils.findRequiredViewAsType(source, R.id.left_rv, "field 'leftRv'", RecyclerView.class);
    target.rightRv = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rightRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.statusBarView = null;
    target.leftRv = null;
    target.rightRv = null;
  }
}
