/*
 * ButterKnife binding that fills mWebView from the decor view. The lookup is optional, so a layout
 * without web_view leaves the field null instead of failing. unbind clears the field, and a second
 * unbind throws IllegalStateException.
 */
package com.vallevel.platform.module.base;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.live.R;

public class BaseH5Activity_ViewBinding implements Unbinder {
  private BaseH5Activity target;

  public BaseH5Activity_ViewBinding(BaseH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseH5Activity_ViewBinding(BaseH5Activity target, View source) {
    this.target = target;

    target.mWebView = Utils.findOptionalViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    BaseH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
