/*
 * Connects an ExchangeDetailActivity to the views of its layout: the constructor looks up each
 * required view by ID, assigns it to the activity's field, and attaches debounced click listeners
 * that call the activity's handler methods. unbind undoes both steps and may run only once per
 * instance. The one-argument constructor searches the activity's window decor view, the
 * two-argument one any given root, so the activity's content must already be inflated into that
 * root.
 */
package com.vallevel.platform.module.main.my.exchangeproduct;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.vallevel.platform.R;
import com.vallevel.platform.widgets.MeasureViewPage;

public class ExchangeDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ExchangeDetailActivity target;

  /**
   * view7f0a0b23 and the eight fields after it each keep one click target so unbind can remove its
   * listener; the activity holds no field for these views.
   */
  private View view7f0a0b23;

  private View view7f0a0a7c;

  private View view7f0a0dd8;

  private View view7f0a0dd3;

  private View view7f0a0dd9;

  private View view7f0a0dda;

  private View view7f0a0e03;

  private View view7f0a0d0e;

  private View view7f0a0b8e;

  /**
   * Delegates with the decor view as root, so call it after setContentView; Utils.findRequiredView
   * throws IllegalStateException for any ID it cannot find under the root.
   */
  public ExchangeDetailActivity_ViewBinding(ExchangeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it; those listeners then hold the
   * activity until unbind clears them.
   */
  public ExchangeDetailActivity_ViewBinding(final ExchangeDetailActivity target, View source) {
    this.target = target;

    // Reused for each click target in turn before it is stored in its own field.
    View view;
    // findRequiredView returns a plain View for fields declared as View; the quoted text such as
    // field 'llReturnDetailAddressView' only names the member in the exception message if the ID
    // is missing.
    target.llReturnDetailAddressView = Utils.findRequiredView(source, R.id.llReturnDetailAddressView, "field 'llReturnDetailAddressView'");
    // findRequiredViewAsType also casts to the given class and throws IllegalStateException if the
    // found view is of another type, so each layout ID must keep a compatible widget class.
    target.lineRv = Utils.findRequiredViewAsType(source, R.id.rv_line, "field 'lineRv'", RecyclerView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.tv_order_state_type, "field 'stateTv'", TextView.class);
    target.returnTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_return_type, "field 'returnTypeTv'", TextView.class);
    target.createDateTv = Utils.findRequiredViewAsType(source, R.id.tv_return_create_date, "field 'createDateTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_return_products, "field 'recyclerView'", RecyclerView.class);
    target.cannotRoot = Utils.findRequiredViewAsType(source, R.id.ll_cannot_root, "field 'cannotRoot'", LinearLayout.class);
    target.cannotParentRoot = Utils.findRequiredViewAsType(source, R.id.llCannotParentView, "field 'cannotParentRoot'", LinearLayout.class);
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.ll_state_message_layout, "field 'messageLayout'", LinearLayout.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.tv_state_message, "field 'messageTv'", TextView.class);
    target.alertTv = Utils.findRequiredViewAsType(source, R.id.tv_state_alert, "field 'alertTv'", TextView.class);
    target.returnBackAddressLAyout = Utils.findRequiredViewAsType(source, R.id.ll_return_back_address, "field 'returnBackAddressLAyout'", LinearLayout.class);
    target.logisticsRemarkEdt = Utils.findRequiredViewAsType(source, R.id.edt_logistics_remark, "field 'logisticsRemarkEdt'", EditText.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_item, "field 'tabLayout'", TabLayout.class);
    // vp needs the project's MeasureViewPage, or a subclass of it, at R.id.vp; a plain pager there
    // would fail this cast.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", MeasureViewPage.class);
    target.cannotTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_cannot_title, "field 'cannotTitleTv'", TextView.class);
    target.returnDetailSLayout = Utils.findRequiredViewAsType(source, R.id.ll_content_return_detail, "field 'returnDetailSLayout'", LinearLayout.class);
    target.returnProductMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_return_product_money, "field 'returnProductMoneyTv'", TextView.class);
    target.returnDebitMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_return_debit_money, "field 'returnDebitMoneyTv'", TextView.class);
    target.returnSellerMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_return_seller_freight_money, "field 'returnSellerMoneyTv'", TextView.class);
    target.returnCompensateMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_return_compensate_money, "field 'returnCompensateMoneyTv'", TextView.class);
    target.returnTotalMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_return_total_money, "field 'returnTotalMoneyTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_return_address, "field 'addressTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_return_name, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_return_phone, "field 'phoneTv'", TextView.class);
    target.logisticsNumberLayout = Utils.findRequiredViewAsType(source, R.id.ll_logistics_layout, "field 'logisticsNumberLayout'", LinearLayout.class);
    target.logisticsRv = Utils.findRequiredViewAsType(source, R.id.log_rv, "field 'logisticsRv'", RecyclerView.class);
    target.logisticsRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_logistics_root_layout, "field 'logisticsRootLayout'", LinearLayout.class);
    target.nameAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'nameAddressTv'", TextView.class);
    target.mobileAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_back_mobile, "field 'mobileAddressTv'", TextView.class);
    target.logisticsAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_logistics_address, "field 'logisticsAddressTv'", TextView.class);
    target.logisticsCompanyTv = Utils.findRequiredViewAsType(source, R.id.tv_logistics_company, "field 'logisticsCompanyTv'", TextView.class);
    target.logisticsNumbersLayout = Utils.findRequiredViewAsType(source, R.id.ll_return_logistics_numbers, "field 'logisticsNumbersLayout'", LinearLayout.class);
    target.logsticsRemarkTv = Utils.findRequiredViewAsType(source, R.id.tv_return_logistics_remark, "field 'logsticsRemarkTv'", TextView.class);
    // From here only logsticImgRv is type-checked; the other remark, company and logistics
    // containers accept any View class.
    target.logsticsRemarkView = Utils.findRequiredView(source, R.id.llRemarkView, "field 'logsticsRemarkView'");
    target.logsticImgRv = Utils.findRequiredViewAsType(source, R.id.rv_logistics_img, "field 'logsticImgRv'", RecyclerView.class);
    target.mConsLayoutLogCompany = Utils.findRequiredView(source, R.id.consLayoutLogCompany, "field 'mConsLayoutLogCompany'");
    target.llLogisticsView = Utils.findRequiredView(source, R.id.llLogisticsView, "field 'llLogisticsView'");
    target.llAfterInfoView = Utils.findRequiredView(source, R.id.llAfterInfoView, "field 'llAfterInfoView'");
    target.llLogisticsReturnInfoView = Utils.findRequiredView(source, R.id.llLogisticsReturnInfoView, "field 'llLogisticsReturnInfoView'");
    target.llLogImageView = Utils.findRequiredView(source, R.id.llLogImageView, "field 'llLogImageView'");
    // Click bindings start here; each click target is also required, and its listener calls the
    // activity method named in the quoted text.
    view = Utils.findRequiredView(source, R.id.tv_add_logistics_number, "method 'createNewLogistics'");
    view7f0a0b23 = view;
    // Butterknife's DebouncingOnClickListener shares one enabled flag among all its instances, so
    // after one tap every debounced tap, on this screen or another, is ignored until the main
    // thread runs the re-enable it posted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createNewLogistics();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOpenCustomService, "method 'openCustomService'");
    view7f0a0a7c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCustomService();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_cancel, "method 'cancelApply'");
    view7f0a0dd8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelApply();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_request_return_apply, "method 'applyReturnLogistics'");
    view7f0a0dd3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyReturnLogistics();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_check_balance, "method 'returnCheckInfo'");
    view7f0a0dd9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same returnCheckInfo handler serves this view and tv_return_check_logistics; passing
        // the tapped view lets the handler tell the two apart.
        target.returnCheckInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_check_logistics, "method 'returnCheckInfo'");
    view7f0a0dda = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Second view wired to returnCheckInfo; its own field keeps it so unbind can detach it
        // separately.
        target.returnCheckInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_balance, "method 'goToBalance'");
    view7f0a0e03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // goToBalance also receives the tapped view, unlike the no-argument handlers.
        target.goToBalance(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_apply_list, "method 'openProductDialog'");
    view7f0a0d0e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openProductDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_edit, "method 'editOrder'");
    view7f0a0b8e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editOrder();
      }
    });
  }

  /**
   * Clears everything the constructor set up; a second call throws IllegalStateException because
   * target is already null.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first while the fields below are still cleared
    // through the local.
    ExchangeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset so the activity holds no view references after unbinding; handler
    // code that reads these fields later sees null.
    target.llReturnDetailAddressView = null;
    target.lineRv = null;
    target.stateTv = null;
    target.returnTypeTv = null;
    target.createDateTv = null;
    target.recyclerView = null;
    target.cannotRoot = null;
    target.cannotParentRoot = null;
    target.messageLayout = null;
    target.messageTv = null;
    target.alertTv = null;
    target.returnBackAddressLAyout = null;
    target.logisticsRemarkEdt = null;
    target.tabLayout = null;
    target.vp = null;
    target.cannotTitleTv = null;
    target.returnDetailSLayout = null;
    target.returnProductMoneyTv = null;
    target.returnDebitMoneyTv = null;
    target.returnSellerMoneyTv = null;
    target.returnCompensateMoneyTv = null;
    target.returnTotalMoneyTv = null;
    target.addressTv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.logisticsNumberLayout = null;
    target.logisticsRv = null;
    target.logisticsRootLayout = null;
    target.nameAddressTv = null;
    target.mobileAddressTv = null;
    target.logisticsAddressTv = null;
    target.logisticsCompanyTv = null;
    target.logisticsNumbersLayout = null;
    target.logsticsRemarkTv = null;
    target.logsticsRemarkView = null;
    target.logsticImgRv = null;
    target.mConsLayoutLogCompany = null;
    target.llLogisticsView = null;
    target.llAfterInfoView = null;
    target.llLogisticsReturnInfoView = null;
    target.llLogImageView = null;

    // Each stored click target loses its listener, which drops the listener's captured reference
    // to the activity; a tap after unbind therefore calls nothing.
    view7f0a0b23.setOnClickListener(null);
    view7f0a0b23 = null;
    view7f0a0a7c.setOnClickListener(null);
    view7f0a0a7c = null;
    view7f0a0dd8.setOnClickListener(null);
    view7f0a0dd8 = null;
    view7f0a0dd3.setOnClickListener(null);
    view7f0a0dd3 = null;
    view7f0a0dd9.setOnClickListener(null);
    view7f0a0dd9 = null;
    view7f0a0dda.setOnClickListener(null);
    view7f0a0dda = null;
    view7f0a0e03.setOnClickListener(null);
    view7f0a0e03 = null;
    view7f0a0d0e.setOnClickListener(null);
    view7f0a0d0e = null;
    view7f0a0b8e.setOnClickListener(null);
    view7f0a0b8e = null;
  }
}
