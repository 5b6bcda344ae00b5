/*
 * Binds the product-list screen's views into fields of a ProductListActivity and clears them
 * again. The constructor looks each required view up by id in a source view, casts it to the
 * expected widget type and stores it on the activity. One view, the filter text, also gets a
 * debounced click listener that calls the activity's openDrawers. unbind then nulls every field
 * the constructor set and detaches that listener, so the activity no longer holds view references.
 * The constructor must run before unbind, and unbind may run only once per binding.
 */
package com.vallevel.platform.module.main.category;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallevel.platform.R;

public class ProductListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private ProductListActivity target;

  /**
   * Held separately from the activity's filterTv field, which unbind nulls before the listener is
   * removed from this view.
   */
  private View filterTvView;

  public ProductListActivity_ViewBinding(ProductListActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public ProductListActivity_ViewBinding(final ProductListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type; the quoted
    // field text goes into that error message.
    target.mNativeButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'mNativeButton'", ImageButton.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRv'", RecyclerView.class);
    target.mRGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_product, "field 'mRGroup'", RadioGroup.class);
    target.mCheckLayoutManager =
        Utils.findRequiredViewAsType(
            source, R.id.checkbox_product_list, "field 'mCheckLayoutManager'", CheckBox.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdt'", EditText.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_product_list, "field 'drawerLayout'", DrawerLayout.class);
    View view;
    // Looked up once as a plain View so the same instance can be cast for the field, kept for
    // unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.filter_tv, "field 'filterTv' and method 'openDrawers'");
    target.filterTv = Utils.castView(view, R.id.filter_tv, "field 'filterTv'", TextView.class);
    filterTvView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one has been handled, so
    // rapid taps call openDrawers once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.openDrawers();
          }
        });
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    target.llPage = Utils.findRequiredViewAsType(source, R.id.llPage, "field 'llPage'", LinearLayout.class);
    target.tvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tvCurrentPage, "field 'tvCurrentPage'", TextView.class);
    target.tvTotalPage = Utils.findRequiredViewAsType(source, R.id.tvTotalPage, "field 'tvTotalPage'", TextView.class);
    target.rbtn_all = Utils.findRequiredViewAsType(source, R.id.rbtn_all, "field 'rbtn_all'", RadioButton.class);
    target.rb_sale_count = Utils.findRequiredViewAsType(source, R.id.rb_sale_count, "field 'rb_sale_count'", RadioButton.class);
    target.rb_update_date = Utils.findRequiredViewAsType(source, R.id.rb_update_date, "field 'rb_update_date'", RadioButton.class);
    target.rb_sale_count_month = Utils.findRequiredViewAsType(source, R.id.rb_sale_count_month, "field 'rb_sale_count_month'", RadioButton.class);
    target.ll_keyword = Utils.findRequiredViewAsType(source, R.id.ll_keyword, "field 'll_keyword'", LinearLayout.class);
    target.tv_keyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'tv_keyword'", TextView.class);
    target.llSearchKeyWord = Utils.findRequiredViewAsType(source, R.id.llSearchKeyWord, "field 'llSearchKeyWord'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductListActivity target = this.target;
    // A second call fails here instead of passing silently, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as released even before the nulling below
    // finishes.
    this.target = null;

    target.mNativeButton = null;
    target.mRv = null;
    target.mRGroup = null;
    target.mCheckLayoutManager = null;
    target.smartRefreshLayout = null;
    target.searchEdt = null;
    target.drawerLayout = null;
    target.filterTv = null;
    target.mFab = null;
    target.llPage = null;
    target.tvCurrentPage = null;
    target.tvTotalPage = null;
    target.rbtn_all = null;
    target.rb_sale_count = null;
    target.rb_update_date = null;
    target.rb_sale_count_month = null;
    target.ll_keyword = null;
    target.tv_keyword = null;
    target.llSearchKeyWord = null;

    // Detaching the listener drops the anonymous listener's reference to the activity, which the
    // view would otherwise keep.
    filterTvView.setOnClickListener(null);
    filterTvView = null;
  }
}
