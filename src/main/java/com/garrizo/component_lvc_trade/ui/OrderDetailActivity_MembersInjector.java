/*
 * Puts an OrderDetailPresenter into the presenter field that OrderDetailActivity inherits from
 * BaseActivity. create wraps the given Provider, and injectMembers takes one presenter from it per
 * call and passes it to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.garrizo.component_lvc_trade.ui;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.garrizo.component_lvc_trade.ui.mvp.presenter.OrderDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailActivity_MembersInjector
    implements MembersInjector<OrderDetailActivity> {
  private final Provider<OrderDetailPresenter> mPresenterProvider;

  public OrderDetailActivity_MembersInjector(
      Provider<OrderDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OrderDetailActivity> create(
      Provider<OrderDetailPresenter> mPresenterProvider) {
    return new OrderDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OrderDetailActivity instance) {
    // One get() per injection; whether instances are shared depends on how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
