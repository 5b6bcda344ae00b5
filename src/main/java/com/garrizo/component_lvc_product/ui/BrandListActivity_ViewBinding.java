/*
 * Looks up BrandListActivity's search box, list and letter bar by id and routes back-button clicks
 * to its onClick. unbind undoes all of this. The one-argument constructor searches the window's
 * decor view, so the activity's content must already be set. A missing id or wrong view type makes
 * the lookup throw.
 */
package com.garrizo.component_lvc_product.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentetro.common.view.letterview.LetterView;
import com.garrizo.component_lvc_product.R;

public class BrandListActivity_ViewBinding implements Unbinder {
  private BrandListActivity target;

  /**
   * The back button is kept only so unbind can remove its listener.
   */
  private View view2131493105;

  @UiThread
  public BrandListActivity_ViewBinding(BrandListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandListActivity_ViewBinding(final BrandListActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvShopList = Utils.findRequiredViewAsType(source, R.id.rv_shop_list, "field 'rvShopList'", RecyclerView.class);
    target.letterView = Utils.findRequiredViewAsType(source, R.id.letter_view, "field 'letterView'", LetterView.class);
    view = Utils.findRequiredView(source, R.id.iv_left_image, "method 'onClick'");
    view2131493105 = view;
    // The debouncing listener drops a repeat click that arrives before the previous click has been
    // re-enabled, so a double tap cannot call finish twice.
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
    BrandListActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvShopList = null;
    target.letterView = null;

    view2131493105.setOnClickListener(null);
    view2131493105 = null;
  }
}
