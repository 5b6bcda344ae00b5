/*
 * ButterKnife binder that finds the AddressSelector with id mAddressSelector in the dialog's decor
 * view (or a given root) and stores it in the dialog's field; findRequiredViewAsType throws if the
 * view is missing or of another type. unbind clears that field and its own target reference.
 */
package com.vallevel.platform.widgets.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.platform.R;
import com.vallevel.wigets.AddressSelector;

public class AddressDialog_ViewBinding implements Unbinder {
  private AddressDialog target;

  @UiThread
  public AddressDialog_ViewBinding(AddressDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressDialog_ViewBinding(AddressDialog target, View source) {
    this.target = target;

    target.mAddressSelector = Utils.findRequiredViewAsType(source, R.id.mAddressSelector, "field 'mAddressSelector'", AddressSelector.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressDialog target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressSelector = null;
  }
}
