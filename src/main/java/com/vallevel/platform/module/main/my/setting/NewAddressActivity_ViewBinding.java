/*
 * Connects NewAddressActivity's fields and click handlers to the views under a root view, and
 * releases them in unbind. The constructor looks up each required view by id and casts it, then
 * puts debouncing click listeners on three views that call selectorAddress, analysisAddress and
 * saveAddress(v). It keeps those three views so unbind can remove their listeners. unbind clears
 * the target first, so a second call throws.
 */
package com.vallevel.platform.module.main.my.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class NewAddressActivity_ViewBinding implements Unbinder {
  private NewAddressActivity target;

  private View view7f0a0851;

  private View view7f0a0b38;

  private View view7f0a01b5;

  /**
   * Uses the activity window's decor view as the root, so the content layout must already be set.
   */
  public NewAddressActivity_ViewBinding(NewAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewAddressActivity_ViewBinding(final NewAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'locationTv'", TextView.class);
    target.nameEdt = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'nameEdt'", EditText.class);
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'phoneEdt'", EditText.class);
    target.detailEdt = Utils.findRequiredViewAsType(source, R.id.edt_detail, "field 'detailEdt'", EditText.class);
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.edt_add_code, "field 'codeEdt'", EditText.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.chx_is_default, "field 'mCheckBox'", CheckBox.class);
    target.rl_edit_address_message = Utils.findRequiredViewAsType(source, R.id.rl_edit_address_message, "field 'rl_edit_address_message'", RelativeLayout.class);
    target.tv_address_message = Utils.findRequiredViewAsType(source, R.id.tv_address_message, "field 'tv_address_message'", EditText.class);
    target.isExistTv = Utils.findRequiredViewAsType(source, R.id.tv_address_is_exist, "field 'isExistTv'", TextView.class);
    target.recyType = Utils.findRequiredViewAsType(source, R.id.recy_type, "field 'recyType'", RecyclerView.class);
    view = Utils.findRequiredView(source, 2131363921, "method 'selectorAddress'");
    view7f0a0851 = view;
    // A debouncing listener ignores a rapid second tap, so the handler is not called twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectorAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_analysis, "method 'analysisAddress'");
    view7f0a0b38 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.analysisAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_address, "method 'saveAddress'");
    view7f0a01b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view through, and saveAddress checks it against the save button id.
        target.saveAddress(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewAddressActivity target = this.target;
    // A repeated unbind fails fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationTv = null;
    target.nameEdt = null;
    target.phoneEdt = null;
    target.detailEdt = null;
    target.codeEdt = null;
    target.mCheckBox = null;
    target.rl_edit_address_message = null;
    target.tv_address_message = null;
    target.isExistTv = null;
    target.recyType = null;

    // Removing the listeners stops these views from holding references to the activity after
    // unbind.
    view7f0a0851.setOnClickListener(null);
    view7f0a0851 = null;
    view7f0a0b38.setOnClickListener(null);
    view7f0a0b38 = null;
    view7f0a01b5.setOnClickListener(null);
    view7f0a01b5 = null;
  }
}
