/*
 * Binds the fragment's refresh layout, list and add button by id. Clicks on the add button and the
 * bottom view are routed to addAddress through debouncing listeners; unbind detaches them and
 * clears the references.
 */
package com.vallevel.platform.module.main.my.setting;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallevel.platform.R;

public class AddressFragment_ViewBinding implements Unbinder {
  private AddressFragment target;

  private View viewBtnAddressAdd;

  private View viewBottomView;

  public AddressFragment_ViewBinding(final AddressFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with the quoted field description when the layout lacks that id.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_address_add, "field 'saveAddressBtn' and method 'addAddress'");
    target.saveAddressBtn = Utils.castView(view, R.id.btn_address_add, "field 'saveAddressBtn'", Button.class);
    viewBtnAddressAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addAddress();
      }
    });
    // The bottom view is bound only for its click, so both views trigger the same addAddress call.
    view = Utils.findRequiredView(source, R.id.bottom_view, "method 'addAddress'");
    viewBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addAddress();
      }
    });
  }

  @Override
  public void unbind() {
    AddressFragment target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.mRv = null;
    target.saveAddressBtn = null;

    // Clearing the listeners releases the views' references to the fragment.
    viewBtnAddressAdd.setOnClickListener(null);
    viewBtnAddressAdd = null;
    viewBottomView.setOnClickListener(null);
    viewBottomView = null;
  }
}
