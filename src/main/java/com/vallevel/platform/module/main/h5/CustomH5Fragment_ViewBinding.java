/*
 * Looks up the fragment's WebView, refresh layout and progress bar by id in the given root view
 * and assigns them to its fields; unbind clears those fields again. Each lookup is required, so a
 * layout missing one of the ids fails during construction.
 */
package com.vallevel.platform.module.main.h5;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;
import com.vallevel.platform.R;

public class CustomH5Fragment_ViewBinding implements Unbinder {
  private CustomH5Fragment target;

  public CustomH5Fragment_ViewBinding(CustomH5Fragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.BackWebView, "field 'mWebView'", WebView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.wb_progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CustomH5Fragment target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.smartRefreshLayout = null;
    target.progressBar = null;
  }
}
