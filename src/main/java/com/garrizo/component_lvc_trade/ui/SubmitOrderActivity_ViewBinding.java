/*
 * Looks up the submit-order screen's views in a view tree and assigns thirty-five of them to
 * activity fields. It also attaches debounced click listeners to seven views, five of which are
 * fields as well; rl_service and rl_reciept get a listener only. All lookups run in one
 * constructor, so a missing id or a wrong type throws before later fields are set. unbind reverses
 * this once: it nulls the fields, then clears each listener through the binding's own saved view
 * references.
 */
package com.garrizo.component_lvc_trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentetro.common.view.ClearEditText;
import com.garrizo.component_lvc_trade.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
  private SubmitOrderActivity target;

  /**
   * Each of these seven fields holds a view that received a click listener. They are kept here
   * because two of those views have no activity field, and unbind still has to detach their
   * listeners.
   */
  private View selectSendMethodClickView;
  private View selectAddrClickView;
  private View addMultiAddrClickView;
  private View submitOrderClickView;
  private View selectGiftClickView;
  private View selectServiceClickView;
  private View selectRecieptClickView;

  @UiThread
  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set for the required ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and casts the result to the given class. It throws
    // with the quoted description if the view is absent or has a different type.
    target.txtSendMethod = Utils.findRequiredViewAsType(source, R.id.txt_send_method, "field 'txtSendMethod'", TextView.class);
    target.tvSendMethod = Utils.findRequiredViewAsType(source, R.id.tv_send_method, "field 'tvSendMethod'", TextView.class);
    // For views that are both a field and a click target, the view is fetched once as a plain
    // View. It is then cast for the field, and the same reference is saved for unbinding.
    view = Utils.findRequiredView(source, R.id.rl_select_send_method, "field 'rlSelectSendMethod' and method 'selectSendMethod'");
    target.rlSelectSendMethod = Utils.castView(view, R.id.rl_select_send_method, "field 'rlSelectSendMethod'", RelativeLayout.class);
    selectSendMethodClickView = view;
    // ButterKnife's debouncing listener ignores clicks on any debounced view until a re-enable
    // posted to the main thread runs, so a fast double tap calls selectSendMethod only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter, not this.target, so nulling
        // this.target in unbind does not stop it; only removing the listener does.
        target.selectSendMethod();
      }
    });
    // These three address views are bound for display only; the enclosing rlAddr row below is the
    // click target that triggers selectAddr.
    target.ivAddr = Utils.findRequiredViewAsType(source, R.id.iv_addr, "field 'ivAddr'", ImageView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvUserNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_user_name_phone, "field 'tvUserNamePhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_addr, "field 'rlAddr' and method 'selectAddr'");
    target.rlAddr = Utils.castView(view, R.id.rl_addr, "field 'rlAddr'", RelativeLayout.class);
    selectAddrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddr();
      }
    });
    // The cast requires the rv_addr element to be a SwipeMenuRecyclerView or a subclass of it; a
    // plain RecyclerView there makes binding throw.
    target.rvAddr = Utils.findRequiredViewAsType(source, R.id.rv_addr, "field 'rvAddr'", SwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_multi_add_addr, "field 'llMultiAddAddr' and method 'addMultiAddr'");
    target.llMultiAddAddr = Utils.castView(view, R.id.ll_multi_add_addr, "field 'llMultiAddAddr'", LinearLayout.class);
    addMultiAddrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMultiAddr();
      }
    });
    target.llMultiAddr = Utils.findRequiredViewAsType(source, R.id.ll_multi_addr, "field 'llMultiAddr'", LinearLayout.class);
    target.rvProductList = Utils.findRequiredViewAsType(source, R.id.rv_product_list, "field 'rvProductList'", RecyclerView.class);
    target.txtSelectGift = Utils.findRequiredViewAsType(source, R.id.txt_select_gift, "field 'txtSelectGift'", TextView.class);
    target.tvSelectGift = Utils.findRequiredViewAsType(source, R.id.tv_select_gift, "field 'tvSelectGift'", TextView.class);
    target.txtService = Utils.findRequiredViewAsType(source, R.id.txt_service, "field 'txtService'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.txtReceipt = Utils.findRequiredViewAsType(source, R.id.txt_receipt, "field 'txtReceipt'", TextView.class);
    target.tvReceipt = Utils.findRequiredViewAsType(source, R.id.tv_receipt, "field 'tvReceipt'", TextView.class);
    target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txtRemark'", TextView.class);
    // etRemark is cast to ClearEditText, so the et_remark element in the layout must be that class
    // or a subclass.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", ClearEditText.class);
    target.tvTotalProductNum = Utils.findRequiredViewAsType(source, R.id.tv_total_product_num, "field 'tvTotalProductNum'", TextView.class);
    target.tvPackFee = Utils.findRequiredViewAsType(source, R.id.tv_pack_fee, "field 'tvPackFee'", TextView.class);
    target.tvQaFee = Utils.findRequiredViewAsType(source, R.id.tv_qa_fee, "field 'tvQaFee'", TextView.class);
    target.tvDiaopai = Utils.findRequiredViewAsType(source, R.id.tv_diaopai, "field 'tvDiaopai'", TextView.class);
    target.tvGoodCard = Utils.findRequiredViewAsType(source, R.id.tv_good_card, "field 'tvGoodCard'", TextView.class);
    target.tvTotalSendFee = Utils.findRequiredViewAsType(source, R.id.tv_total_send_fee, "field 'tvTotalSendFee'", TextView.class);
    target.tvTotalProductFee = Utils.findRequiredViewAsType(source, R.id.tv_total_product_fee, "field 'tvTotalProductFee'", TextView.class);
    target.tvTotalGiftFee = Utils.findRequiredViewAsType(source, R.id.tv_total_gift_fee, "field 'tvTotalGiftFee'", TextView.class);
    target.tvTotalTaxFee = Utils.findRequiredViewAsType(source, R.id.tv_total_tax_fee, "field 'tvTotalTaxFee'", TextView.class);
    // tvSubmit is both a field and the click target for submitOrder, and the debounce keeps a
    // double tap from calling submitOrder twice.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'submitOrder'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOrder();
      }
    });
    target.tvProductNum = Utils.findRequiredViewAsType(source, R.id.tv_product_num, "field 'tvProductNum'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.tvDefaultFlag = Utils.findRequiredViewAsType(source, R.id.tv_default_flag, "field 'tvDefaultFlag'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_gift, "field 'rlSelectGift' and method 'selectGift'");
    target.rlSelectGift = Utils.castView(view, R.id.rl_select_gift, "field 'rlSelectGift'", RelativeLayout.class);
    selectGiftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGift();
      }
    });
    // rl_service has no activity field, so the description names only the method and no cast is
    // done; the saved reference is the only handle unbind has on this view.
    view = Utils.findRequiredView(source, R.id.rl_service, "method 'selectService'");
    selectServiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectService();
      }
    });
    // The id and method use the spelling rl_reciept and selectReciept, which must match the layout
    // id and the activity method exactly.
    view = Utils.findRequiredView(source, R.id.rl_reciept, "method 'selectReciept'");
    selectRecieptClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectReciept();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitOrderActivity target = this.target;
    // A second unbind call fails here because the first call already cleared this.target; the null
    // check runs before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled through the local copy because this.target has already been cleared.
    target.txtSendMethod = null;
    target.tvSendMethod = null;
    target.rlSelectSendMethod = null;
    target.ivAddr = null;
    target.tvAddr = null;
    target.tvUserNamePhone = null;
    target.rlAddr = null;
    target.rvAddr = null;
    target.llMultiAddAddr = null;
    target.llMultiAddr = null;
    target.rvProductList = null;
    target.txtSelectGift = null;
    target.tvSelectGift = null;
    target.txtService = null;
    target.tvService = null;
    target.txtReceipt = null;
    target.tvReceipt = null;
    target.txtRemark = null;
    target.etRemark = null;
    target.tvTotalProductNum = null;
    target.tvPackFee = null;
    target.tvQaFee = null;
    target.tvDiaopai = null;
    target.tvGoodCard = null;
    target.tvTotalSendFee = null;
    target.tvTotalProductFee = null;
    target.tvTotalGiftFee = null;
    target.tvTotalTaxFee = null;
    target.tvSubmit = null;
    target.tvProductNum = null;
    target.tvTotalAmount = null;
    target.tvDefaultFlag = null;
    target.tvShopName = null;
    target.rvGift = null;
    target.rlSelectGift = null;

    // Each saved view is non-null at this point: a constructor that returned normally has set all
    // seven, and a constructor that threw never produced a binding to unbind.
    selectSendMethodClickView.setOnClickListener(null);
    selectSendMethodClickView = null;
    selectAddrClickView.setOnClickListener(null);
    selectAddrClickView = null;
    addMultiAddrClickView.setOnClickListener(null);
    addMultiAddrClickView = null;
    submitOrderClickView.setOnClickListener(null);
    submitOrderClickView = null;
    selectGiftClickView.setOnClickListener(null);
    selectGiftClickView = null;
    selectServiceClickView.setOnClickListener(null);
    selectServiceClickView = null;
    selectRecieptClickView.setOnClickListener(null);
    selectRecieptClickView = null;
  }
}
