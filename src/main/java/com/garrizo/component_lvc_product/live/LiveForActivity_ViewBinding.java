/*
 * Connects LiveForActivity's fields and click handlers to its layout. The constructor finds the
 * title field and cover image, assigns them to the activity, and attaches debounced listeners that
 * call liveCover and tvSubmit. It keeps both clickable views so that unbind can detach the
 * listeners and null the fields. unbind may run only once.
 */
package com.garrizo.component_lvc_product.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentetro.common.view.ClearEditText;
import com.garrizo.component_lvc_product.R;

public class LiveForActivity_ViewBinding implements Unbinder {
  private LiveForActivity target;

  private View view2131493141;

  private View view2131493458;

  @UiThread
  public LiveForActivity_ViewBinding(LiveForActivity target) {
    // Looks up views in the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveForActivity_ViewBinding(final LiveForActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this field description if the id is missing or the view has the wrong type.
    target.etLiveTitle = Utils.findRequiredViewAsType(source, R.id.et_live_title, "field 'etLiveTitle'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.live_cover, "field 'liveCover' and method 'liveCover'");
    target.liveCover = Utils.castView(view, R.id.live_cover, "field 'liveCover'", ImageView.class);
    // Kept only so unbind can remove this listener.
    view2131493141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.liveCover();
      }
    });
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
    LiveForActivity target = this.target;
    // A second unbind fails here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLiveTitle = null;
    target.liveCover = null;

    view2131493141.setOnClickListener(null);
    view2131493141 = null;
    view2131493458.setOnClickListener(null);
    view2131493458 = null;
  }
}
