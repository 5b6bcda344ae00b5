package com.vallevel.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.vallevel.platform.R;

/**
 * Typed view holder for fragment_supplement: the sheet tabs and their pager. All fields are final
 * and set once by the constructor.
 */
public abstract class FragmentSupplementBinding extends ViewDataBinding {
  @NonNull
  public final SlidingTabLayout tlTab;

  @NonNull
  public final ViewPager vp;

  protected FragmentSupplementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SlidingTabLayout tlTab, ViewPager vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tlTab = tlTab;
    this.vp = vp;
  }

  @NonNull
  public static FragmentSupplementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. With attachToRoot true, the view is added to root
    // during inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentSupplementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSupplementBinding>inflateInternal(inflater, R.layout.fragment_supplement, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSupplementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentSupplementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null, so the XML root's layout_ attributes are dropped and the caller must
    // attach the returned view.
    return ViewDataBinding.<FragmentSupplementBinding>inflateInternal(inflater, R.layout.fragment_supplement, null, false, component);
  }

  /**
   * Only for a view already inflated from fragment_supplement. A view from any other layout
   * does not match this binding.
   */
  public static FragmentSupplementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentSupplementBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSupplementBinding)bind(component, view, R.layout.fragment_supplement);
  }
}
