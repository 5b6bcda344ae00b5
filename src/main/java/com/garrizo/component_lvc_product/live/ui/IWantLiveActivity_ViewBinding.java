/*
 * ButterKnife binding for IWantLiveActivity. The constructor looks up the list and the toolbar
 * right text in the root view and routes debounced clicks on the submit view to tvSubmit; unbind
 * clears those fields and that listener.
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

public class IWantLiveActivity_ViewBinding implements Unbinder {
  private IWantLiveActivity target;

  /**
   * Held only so that unbind can remove the submit click listener.
   */
  private View view2131493458;

  @UiThread
  public IWantLiveActivity_ViewBinding(IWantLiveActivity target) {
    // When no source view is given, the window's decor view is the root that gets searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IWantLiveActivity_ViewBinding(final IWantLiveActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_toolbar_right = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tv_toolbar_right'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'tvSubmit'");
    view2131493458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IWantLiveActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_toolbar_right = null;

    view2131493458.setOnClickListener(null);
    view2131493458 = null;
  }
}
