/*
 * Base binding type for the fragment_supplement_sheet layout. It exposes a floating action button,
 * a status view, a RecyclerView and a SmartRefreshLayout as final fields assigned once in the
 * constructor. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_supplement_sheet, and the short forms pass
 * DataBindingUtil's default component. FragmentSupplementSheetBindingImpl finds the views and
 * calls the constructor with them.
 */
package com.vallevel.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallevel.platform.R;

public abstract class FragmentSupplementSheetBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabTop;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  /**
   * The views are passed in already cast, in this parameter order, and the subclass must follow
   * the same order.
   */
  protected FragmentSupplementSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fabTop, MultipleStatusView multipleStatusView,
      RecyclerView rv, SmartRefreshLayout smartRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabTop = fabTop;
    this.multipleStatusView = multipleStatusView;
    this.rv = rv;
    this.smartRefresh = smartRefresh;
  }

  @NonNull
  public static FragmentSupplementSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentSupplementSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding that inflateInternal builds for R.layout.fragment_supplement_sheet.
    return ViewDataBinding.<FragmentSupplementSheetBinding>inflateInternal(inflater, R.layout.fragment_supplement_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSupplementSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentSupplementSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view gets no parent layout params and is left unattached.
    return ViewDataBinding.<FragmentSupplementSheetBinding>inflateInternal(inflater, R.layout.fragment_supplement_sheet, null, false, component);
  }

  public static FragmentSupplementSheetBinding bind(@NonNull View view) {
    // Binds a view that has already been inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentSupplementSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_supplement_sheet.
    return (FragmentSupplementSheetBinding)bind(component, view, R.layout.fragment_supplement_sheet);
  }
}
