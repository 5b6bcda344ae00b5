/*
 * Turns a layout resource id into its binding class for three fragment layouts, and a root view's
 * tag back into the layout id. A layout id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a
 * small local number. getDataBinder then checks the root view's tag against the expected
 * "layout/<name>_0" string before building the binding. getLayoutId maps a tag back to a layout id
 * through InnerLayoutIdLookup, and collectDependencies lists the data-binding library's
 * base-adapters mapper as the one dependency.
 */
package com.vallevel.platform;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.vallevel.platform.databinding.FragmentProductFilterBindingImpl;
import com.vallevel.platform.databinding.FragmentSupplementBindingImpl;
import com.vallevel.platform.databinding.FragmentSupplementSheetBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an unknown key, so 0 means
   * "not one of these layouts".
   */
  private static final int LAYOUT_FRAGMENTPRODUCTFILTER = 1;

  private static final int LAYOUT_FRAGMENTSUPPLEMENT = 2;

  private static final int LAYOUT_FRAGMENTSUPPLEMENTSHEET = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevel.platform.R.layout.fragment_product_filter, LAYOUT_FRAGMENTPRODUCTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevel.platform.R.layout.fragment_supplement, LAYOUT_FRAGMENTSUPPLEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevel.platform.R.layout.fragment_supplement_sheet, LAYOUT_FRAGMENTSUPPLEMENTSHEET);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For R.layout.fragment_supplement this yields 2; any other layout id yields 0 and falls
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A root view with no tag cannot be matched, so this throws instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTPRODUCTFILTER: {
          // Only the "_0" tag is accepted; any other tag on a known layout throws instead of
          // returning a binding.
          if ("layout/fragment_product_filter_0".equals(tag)) {
            return new FragmentProductFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPPLEMENT: {
          if ("layout/fragment_supplement_0".equals(tag)) {
            return new FragmentSupplementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_supplement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPPLEMENTSHEET: {
          if ("layout/fragment_supplement_sheet_0".equals(tag)) {
            return new FragmentSupplementSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_supplement_sheet is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags map to 0, the same "not found" value the layout lookup above uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is known; any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping each map in a nested class means it is filled on the first use of that lookup, not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/fragment_product_filter_0", com.vallevel.platform.R.layout.fragment_product_filter);
      sKeys.put("layout/fragment_supplement_0", com.vallevel.platform.R.layout.fragment_supplement);
      sKeys.put("layout/fragment_supplement_sheet_0", com.vallevel.platform.R.layout.fragment_supplement_sheet);
    }
  }
}
