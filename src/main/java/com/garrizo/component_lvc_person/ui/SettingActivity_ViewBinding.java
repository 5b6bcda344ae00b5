/*
 * Binds SettingActivity's three TextView fields and six click handlers to views found under a root
 * view. tv_log_out is both a field and a click target; the other five rows are click-only and are
 * kept only so unbind can remove their listeners. unbind can run only once: it nulls target first,
 * so another call throws, then clears the three fields and all six listeners.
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

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * One field per clickable view; all six are set in the constructor and read only by unbind.
   */
  private View logOutView;
  private View userInfoView;
  private View accountManageView;
  private View privacyView;
  private View aboutView;
  private View clearCacheView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity activity) {
    // With the decor view as the root, the ids are searched across the whole window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // tvVersion and tvCache are display-only and get no listener; a missing id makes
    // findRequiredViewAsType fail here.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_log_out, "field 'tvLogOut' and method 'logOut'");
    target.tvLogOut = Utils.castView(view, R.id.tv_log_out, "field 'tvLogOut'", TextView.class);
    logOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_info, "method 'checkUserInfo'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_manange, "method 'checkAccountManage'");
    accountManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAccountManage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'privacy'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'skip2About'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip2About();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'clearCache'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvCache = null;
    target.tvLogOut = null;

    // Removing each listener drops the anonymous class's captured reference to the activity.
    logOutView.setOnClickListener(null);
    logOutView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    accountManageView.setOnClickListener(null);
    accountManageView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
  }
}
