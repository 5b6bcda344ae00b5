/*
 * Links UserCenterFragment's @BindView fields to views in an inflated layout and routes taps on
 * twelve views to its onClick. The constructor looks up each required view in source and casts it
 * where the field needs a TextView or RoundedImageView. For clickable views it also installs a
 * DebouncingOnClickListener and keeps the view in its own field. unbind reverses this: it clears
 * the fragment's view fields, then detaches every stored listener, and a second call throws
 * because target is already null.
 */
package com.garrizo.component_lvc_person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_person.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Fulfils ButterKnife's Unbinder contract: one constructor call to bind, then exactly one unbind.
 */
public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the already-cleared marker.
   */
  private UserCenterFragment target;

  /**
   * Each of these twelve fields keeps one clickable view, so unbind can remove its listener
   * without looking the view up again.
   */
  private View view2131493243;

  private View view2131493385;

  private View view2131493369;

  private View view2131493406;

  private View view2131493402;

  private View view2131493357;

  private View view2131493356;

  private View view2131493382;

  private View view2131493383;

  private View view2131493349;

  private View view2131493399;

  private View view2131493361;

  /**
   * Must run on the main thread with source already holding every id below. A missing id makes
   * findRequiredView throw, with the quoted description in the message.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    // Reused as a cursor for each clickable lookup; each view is copied into its own field before
    // the variable is overwritten.
    View view;
    // These five fields are bound without listeners, since the fragment only reads or resizes
    // them.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'ivAvator'", RoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // A view with both a field and a click method is found once. castView then checks it is a
    // TextView before assigning the field, and the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_normal_order, "field 'tvNormalOrder' and method 'onClick'");
    target.tvNormalOrder = Utils.castView(view, R.id.tv_normal_order, "field 'tvNormalOrder'", TextView.class);
    view2131493385 = view;
    // DebouncingOnClickListener suppresses a second tap that arrives in quick succession, so a
    // rapid double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through so the fragment's onClick can branch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_order, "field 'tvGroupOrder' and method 'onClick'");
    target.tvGroupOrder = Utils.castView(view, R.id.tv_group_order, "field 'tvGroupOrder'", TextView.class);
    view2131493369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_goods_order, "field 'tvReturnGoodsOrder' and method 'onClick'");
    target.tvReturnGoodsOrder = Utils.castView(view, R.id.tv_return_goods_order, "field 'tvReturnGoodsOrder'", TextView.class);
    view2131493406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund_order, "field 'tvRefundOrder' and method 'onClick'");
    target.tvRefundOrder = Utils.castView(view, R.id.tv_refund_order, "field 'tvRefundOrder'", TextView.class);
    view2131493402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    view2131493357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collected_shop, "field 'tvCollectedShop' and method 'onClick'");
    target.tvCollectedShop = Utils.castView(view, R.id.tv_collected_shop, "field 'tvCollectedShop'", TextView.class);
    view2131493356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_account, "field 'tvMyAccount' and method 'onClick'");
    target.tvMyAccount = Utils.castView(view, R.id.tv_my_account, "field 'tvMyAccount'", TextView.class);
    view2131493382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_bank_card, "field 'tvMyBankCard' and method 'onClick'");
    target.tvMyBankCard = Utils.castView(view, R.id.tv_my_bank_card, "field 'tvMyBankCard'", TextView.class);
    view2131493383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addr_manage, "field 'tvAddrManage' and method 'onClick'");
    target.tvAddrManage = Utils.castView(view, R.id.tv_addr_manage, "field 'tvAddrManage'", TextView.class);
    view2131493349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reciept_manage, "field 'tvRecieptManage' and method 'onClick'");
    target.tvRecieptManage = Utils.castView(view, R.id.tv_reciept_manage, "field 'tvRecieptManage'", TextView.class);
    view2131493399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_custom_service, "field 'tvCustomService' and method 'onClick'");
    target.tvCustomService = Utils.castView(view, R.id.tv_custom_service, "field 'tvCustomService'", TextView.class);
    view2131493361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_user has no field in the fragment, so only its listener is attached and the view is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.rl_user, "method 'onClick'");
    view2131493243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super, or the fragment's views and listeners stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // Guards against a second unbind: target is nulled below, so a repeat call fails here instead
    // of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every injected field so the fragment holds no view references once its layout is
    // released.
    target.statusBarView = null;
    target.ivAvator = null;
    target.tvUserName = null;
    target.tvMobile = null;
    target.view = null;
    target.tvNormalOrder = null;
    target.tvGroupOrder = null;
    target.tvReturnGoodsOrder = null;
    target.tvRefundOrder = null;
    target.tvComment = null;
    target.tvCollectedShop = null;
    target.tvMyAccount = null;
    target.tvMyBankCard = null;
    target.tvAddrManage = null;
    target.tvRecieptManage = null;
    target.tvCustomService = null;

    // Detaching each listener drops the anonymous listeners that capture target. The view field is
    // then nulled so this binding holds no views either.
    view2131493385.setOnClickListener(null);
    view2131493385 = null;
    view2131493369.setOnClickListener(null);
    view2131493369 = null;
    view2131493406.setOnClickListener(null);
    view2131493406 = null;
    view2131493402.setOnClickListener(null);
    view2131493402 = null;
    view2131493357.setOnClickListener(null);
    view2131493357 = null;
    view2131493356.setOnClickListener(null);
    view2131493356 = null;
    view2131493382.setOnClickListener(null);
    view2131493382 = null;
    view2131493383.setOnClickListener(null);
    view2131493383 = null;
    view2131493349.setOnClickListener(null);
    view2131493349 = null;
    view2131493399.setOnClickListener(null);
    view2131493399 = null;
    view2131493361.setOnClickListener(null);
    view2131493361 = null;
    view2131493243.setOnClickListener(null);
    view2131493243 = null;
  }
}
