/*
 * Puts an OrderListPresenter into the presenter field that MyRefundActivity inherits from
 * BaseActivity. create wraps the given Provider, and injectMembers takes one presenter from it per
 * call and passes it to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.garrizo.component_lvc_trade.ui;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.garrizo.component_lvc_trade.ui.mvp.presenter.OrderListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyRefundActivity_MembersInjector
    implements MembersInjector<MyRefundActivity> {
  private final Provider<OrderListPresenter> mPresenterProvider;

  public MyRefundActivity_MembersInjector(
      Provider<OrderListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyRefundActivity> create(
      Provider<OrderListPresenter> mPresenterProvider) {
    return new MyRefundActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyRefundActivity instance) {
    // One get() per injection; whether instances are shared depends on how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
