/*
 * Base binding type for the fragment_channel_trans layout. It exposes six views as final fields
 * set once in the constructor: a background image, a status view, a background RelativeLayout, a
 * SmartRefreshLayout, a progress bar and a com.tencent.smtt WebView. Every static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id,
 * and the shorter overloads supply DataBindingUtil's default component.
 * FragmentChannelTransBindingImpl locates the views and calls the constructor.
 */
package com.vallevel.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.classic.common.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;
import com.vallevel.platform.R;

public abstract class FragmentChannelTransBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImageBg;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final RelativeLayout rlBackgroundColor;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final ProgressBar wbProgressbar;

  @NonNull
  public final WebView wv;

  /**
   * The views arrive already found and cast by the subclass. _localFieldCount is the number of
   * observable fields the binding tracks, which the implementation passes as 0.
   */
  protected FragmentChannelTransBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImageBg, MultipleStatusView multipleStatusView,
      RelativeLayout rlBackgroundColor, SmartRefreshLayout smartRefresh, ProgressBar wbProgressbar,
      WebView wv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImageBg = ivImageBg;
    this.multipleStatusView = multipleStatusView;
    this.rlBackgroundColor = rlBackgroundColor;
    this.smartRefresh = smartRefresh;
    this.wbProgressbar = wbProgressbar;
    this.wv = wv;
  }

  @NonNull
  public static FragmentChannelTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component and keeps the caller's choice of parent and attachToRoot; true
    // adds the inflated view to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentChannelTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_channel_trans and returns the binding cast to
    // this type.
    return ViewDataBinding.<FragmentChannelTransBinding>inflateInternal(inflater, R.layout.fragment_channel_trans, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChannelTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentChannelTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is inflated without a parent's layout params and
    // is not attached to anything.
    return ViewDataBinding.<FragmentChannelTransBinding>inflateInternal(inflater, R.layout.fragment_channel_trans, null, false, component);
  }

  public static FragmentChannelTransBinding bind(@NonNull View view) {
    // Wraps a view that has already been inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentChannelTransBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_channel_trans.
    return (FragmentChannelTransBinding)bind(component, view, R.layout.fragment_channel_trans);
  }
}
