/*
 * Gives typed access to the four views of the fragment_product_filter layout and the ways to
 * create them. The inflate overloads inflate that layout through ViewDataBinding.inflateInternal,
 * and bind wraps a view already inflated from it. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the overload that takes one. As a result, every path
 * ends at one of the methods that name the layout.
 */
package com.vallevel.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.vallevel.platform.R;

/**
 * Views of fragment_product_filter (the product list's filter drawer): the status view, the list
 * of filter groups, and the reset and confirm texts.
 */
public abstract class FragmentProductFilterBinding extends ViewDataBinding {
  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final RecyclerView recyclerFilter;

  @NonNull
  public final TextView tvConfirmParams;

  @NonNull
  public final TextView tvResetFilter;

  /**
   * The four views are final and set only here, so they cannot be swapped once the binding exists.
   */
  protected FragmentProductFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MultipleStatusView multipleStatusView, RecyclerView recyclerFilter,
      TextView tvConfirmParams, TextView tvResetFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multipleStatusView = multipleStatusView;
    this.recyclerFilter = recyclerFilter;
    this.tvConfirmParams = tvConfirmParams;
    this.tvResetFilter = tvResetFilter;
  }

  @NonNull
  public static FragmentProductFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentProductFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProductFilterBinding>inflateInternal(inflater, R.layout.fragment_product_filter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProductFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentProductFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent here: null and false mean the view is neither attached nor given layout
    // parameters from a parent.
    return ViewDataBinding.<FragmentProductFilterBinding>inflateInternal(inflater, R.layout.fragment_product_filter, null, false, component);
  }

  public static FragmentProductFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentProductFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_product_filter.
    return (FragmentProductFilterBinding)bind(component, view, R.layout.fragment_product_filter);
  }
}
