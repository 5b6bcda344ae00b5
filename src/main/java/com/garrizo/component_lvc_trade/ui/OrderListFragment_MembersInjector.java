/*
 * Dagger members injector for OrderListFragment. Each injectMembers call gets a presenter from the
 * provider and stores it in the fragment's mPresenter field through BaseFragment_MembersInjector.
 */
package com.garrizo.component_lvc_trade.ui;

import com.zentetro.common.base.BaseFragment_MembersInjector;
import com.garrizo.component_lvc_trade.ui.mvp.presenter.OrderListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderListFragment_MembersInjector implements MembersInjector<OrderListFragment> {
  private final Provider<OrderListPresenter> mPresenterProvider;

  public OrderListFragment_MembersInjector(Provider<OrderListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OrderListFragment> create(
      Provider<OrderListPresenter> mPresenterProvider) {
    return new OrderListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OrderListFragment instance) {
    // The presenter is requested when injection runs, so setupFragmentComponent must inject the
    // fragment before mPresenter is used.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
