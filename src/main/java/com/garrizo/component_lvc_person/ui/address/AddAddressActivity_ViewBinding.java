/*
 * Connects AddAddressActivity to its layout. The constructor looks up each annotated view by id,
 * assigns it to the matching activity field, and attaches click listeners that call
 * onSelectProvince and submit. unbind reverses this by clearing the fields and listeners, and it
 * can run only once per binding.
 */
package com.garrizo.component_lvc_person.ui.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentetro.common.view.ClearEditText;
import com.garrizo.component_lvc_person.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  private View llSelectProvince;

  private View tvSubmit;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws with the quoted description. Layout ids and
    // field types must therefore stay in step with the activity.
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.etAddrDetail = Utils.findRequiredViewAsType(source, R.id.et_addr_detail, "field 'etAddrDetail'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", ClearEditText.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", ClearEditText.class);
    target.swDefault = Utils.findRequiredViewAsType(source, R.id.sw_default, "field 'swDefault'", Switch.class);
    view = Utils.findRequiredView(source, R.id.ll_select_province, "method 'onSelectProvince'");
    // The view is held only so that unbind can remove its listener.
    llSelectProvince = view;
    // DebouncingOnClickListener ignores clicks that follow one another before the main thread runs
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectProvince();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    tvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind fails here, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProvince = null;
    target.etAddrDetail = null;
    target.etUserName = null;
    target.rbMan = null;
    target.rbWoman = null;
    target.rgSex = null;
    target.etMobile = null;
    target.swDefault = null;

    // Removing the listeners drops their references to the activity.
    llSelectProvince.setOnClickListener(null);
    llSelectProvince = null;
    tvSubmit.setOnClickListener(null);
    tvSubmit = null;
  }
}
