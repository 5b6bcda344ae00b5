/*
 * Binds the views of a ManufacturerActivity to its fields and routes taps on seven of those views
 * to its methods, then undoes both in unbind. The constructor looks up nine ClearEditText inputs,
 * one TextView and five ImageViews by resource id. A lookup fails at once if the id is missing or
 * the view has the wrong type. Each clickable view is also kept in a field of its own, so that
 * unbind can detach its listener later. unbind may run only once; a second call throws.
 */
package com.garrizo.component_lvc_person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentetro.common.view.ClearEditText;
import com.garrizo.component_lvc_person.R;

public class ManufacturerActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value here means the bindings have already
   * been cleared.
   */
  private ManufacturerActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view. The six view fields below follow
   * the same pattern.
   */
  private View view7f0c01ee;

  private View view7f0c00d2;

  private View view7f0c00d6;

  private View view7f0c00d3;

  private View view7f0c00d4;

  private View view7f0c00d5;

  private View view7f0c0225;

  @UiThread
  public ManufacturerActivity_ViewBinding(ManufacturerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManufacturerActivity_ViewBinding(final ManufacturerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a ClearEditText. The
    // quoted text names the field in that error.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", ClearEditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", ClearEditText.class);
    target.etManufacturer = Utils.findRequiredViewAsType(source, R.id.et_manufacturer, "field 'etManufacturer'", ClearEditText.class);
    target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", ClearEditText.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", ClearEditText.class);
    target.etBrandName = Utils.findRequiredViewAsType(source, R.id.et_brand_name, "field 'etBrandName'", ClearEditText.class);
    target.etAddressDetails = Utils.findRequiredViewAsType(source, R.id.et_address_details, "field 'etAddressDetails'", ClearEditText.class);
    target.etCreditCode = Utils.findRequiredViewAsType(source, R.id.et_credit_code, "field 'etCreditCode'", ClearEditText.class);
    target.etLegalPerson = Utils.findRequiredViewAsType(source, R.id.et_legal_person, "field 'etLegalPerson'", ClearEditText.class);
    // This view is both a field and a click target, so it is found once as a plain View. It is
    // then cast for the field and kept as-is for the listener.
    view = Utils.findRequiredView(source, R.id.tv_company_address, "field 'tvCompanyAddress' and method 'address'");
    target.tvCompanyAddress = Utils.castView(view, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    view7f0c01ee = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // reset on the main thread, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.address();
      }
    });
    // All five image views call the same OnClick method. The tapped view is passed through because
    // it is the only thing that differs between the five calls.
    view = Utils.findRequiredView(source, R.id.ig_business_license, "field 'igBusinessLicense' and method 'OnClick'");
    target.igBusinessLicense = Utils.castView(view, R.id.ig_business_license, "field 'igBusinessLicense'", ImageView.class);
    view7f0c00d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ig_trademark, "field 'igTrademark' and method 'OnClick'");
    target.igTrademark = Utils.castView(view, R.id.ig_trademark, "field 'igTrademark'", ImageView.class);
    view7f0c00d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ig_card_font, "field 'igCardFont' and method 'OnClick'");
    target.igCardFont = Utils.castView(view, R.id.ig_card_font, "field 'igCardFont'", ImageView.class);
    view7f0c00d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ig_card_reverse, "field 'igCardReverse' and method 'OnClick'");
    target.igCardReverse = Utils.castView(view, R.id.ig_card_reverse, "field 'igCardReverse'", ImageView.class);
    view7f0c00d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ig_logo, "field 'igLogo' and method 'OnClick'");
    target.igLogo = Utils.castView(view, R.id.ig_logo, "field 'igLogo'", ImageView.class);
    view7f0c00d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The submit view has no field on the activity, only a click handler, so it is found with
    // findRequiredView and never cast.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'tvSubmit'");
    view7f0c0225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManufacturerActivity target = this.target;
    // A second call throws here instead of touching view fields that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity no longer holds references to the old view
    // hierarchy.
    target.etUserName = null;
    target.etMobile = null;
    target.etManufacturer = null;
    target.etPsd = null;
    target.etCompanyName = null;
    target.etBrandName = null;
    target.etAddressDetails = null;
    target.etCreditCode = null;
    target.etLegalPerson = null;
    target.tvCompanyAddress = null;
    target.igBusinessLicense = null;
    target.igTrademark = null;
    target.igCardFont = null;
    target.igCardReverse = null;
    target.igLogo = null;

    // Each listener is removed before its field is cleared. The anonymous listeners capture
    // target, so a listener left in place would keep the activity reachable from its view.
    view7f0c01ee.setOnClickListener(null);
    view7f0c01ee = null;
    view7f0c00d2.setOnClickListener(null);
    view7f0c00d2 = null;
    view7f0c00d6.setOnClickListener(null);
    view7f0c00d6 = null;
    view7f0c00d3.setOnClickListener(null);
    view7f0c00d3 = null;
    view7f0c00d4.setOnClickListener(null);
    view7f0c00d4 = null;
    view7f0c00d5.setOnClickListener(null);
    view7f0c00d5 = null;
    view7f0c0225.setOnClickListener(null);
    view7f0c0225 = null;
  }
}
