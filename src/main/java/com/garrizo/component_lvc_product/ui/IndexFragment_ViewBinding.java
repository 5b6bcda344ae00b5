/*
 * Connects an IndexFragment to the views of its layout. The constructor finds each required view
 * under source, stores it in a field of the fragment, and attaches click listeners that all
 * forward to the fragment's single onClick method. The six clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners later. The constructor runs once
 * after the layout exists, and unbind runs once afterwards; a second unbind throws.
 */
package com.garrizo.component_lvc_product.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. unbind sets it to null and uses that null to detect
   * a repeated call.
   */
  private IndexFragment target;

  /**
   * Kept only so that unbind can reach this view and remove its listener. The same holds for the
   * five view fields below.
   */
  private View view7f0c0214;

  private View view7f0c0269;

  private View view7f0c013b;

  private View view7f0c0268;

  private View view7f0c0264;

  private View view7f0c0261;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    // Reused holder for each clickable view, from its lookup until its listener is registered.
    View view;
    // Each findRequiredViewAsType call throws, naming the field, if the id is absent under source
    // or the view has another type. A layout that drops any one of these ids therefore breaks
    // binding for the whole fragment.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.banner2 = Utils.findRequiredViewAsType(source, R.id.banner2, "field 'banner2'", Banner.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.announcementText = Utils.findRequiredViewAsType(source, R.id.announcement_text, "field 'announcementText'", TextView.class);
    target.announcementText1 = Utils.findRequiredViewAsType(source, R.id.announcement_text1, "field 'announcementText1'", TextView.class);
    // This view is both a field and a click target. It is found untyped first, then cast for the
    // field, and the uncast reference receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_check_more, "field 'tv_check_more' and method 'onClick'");
    target.tv_check_more = Utils.castView(view, R.id.tv_check_more, "field 'tv_check_more'", TextView.class);
    view7f0c0214 = view;
    // ButterKnife's debouncing listener drops a repeated click that arrives before the earlier one
    // has been handled, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view below also routes here, so onClick has to tell them apart by the
        // clicked view, for example by its id.
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'", ViewPager.class);
    target.rvSales = Utils.findRequiredViewAsType(source, R.id.rv_sales, "field 'rvSales'", RecyclerView.class);
    target.rvBaopin = Utils.findRequiredViewAsType(source, R.id.rv_baopin, "field 'rvBaopin'", RecyclerView.class);
    target.rvFuwu = Utils.findRequiredViewAsType(source, R.id.rv_fuwu, "field 'rvFuwu'", RecyclerView.class);
    target.rv_brand = Utils.findRequiredViewAsType(source, R.id.rv_brand, "field 'rv_brand'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Looked up only for its click and not stored in any field of the fragment.
    view = Utils.findRequiredView(source, R.id.txt_more_sales, "method 'onClick'");
    view7f0c0269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_live, "method 'onClick'");
    view7f0c013b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_more_brand, "method 'onClick'");
    view7f0c0268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_fuwu, "method 'onClick'");
    view7f0c0264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_baopin, "method 'onClick'");
    view7f0c0261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // Guards against a second unbind, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding views after its view hierarchy is
    // gone.
    target.banner = null;
    target.banner2 = null;
    target.gridView = null;
    target.viewFlipper = null;
    target.announcementText = null;
    target.announcementText1 = null;
    target.tv_check_more = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.rvSales = null;
    target.rvBaopin = null;
    target.rvFuwu = null;
    target.rv_brand = null;
    target.refreshLayout = null;

    // Each listener captures target, so removing it keeps the views from holding the fragment. The
    // field is then cleared as well.
    view7f0c0214.setOnClickListener(null);
    view7f0c0214 = null;
    view7f0c0269.setOnClickListener(null);
    view7f0c0269 = null;
    view7f0c013b.setOnClickListener(null);
    view7f0c013b = null;
    view7f0c0268.setOnClickListener(null);
    view7f0c0268 = null;
    view7f0c0264.setOnClickListener(null);
    view7f0c0264 = null;
    view7f0c0261.setOnClickListener(null);
    view7f0c0261 = null;
  }
}
