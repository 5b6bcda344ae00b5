/*
 * Supplies a SubmitOrderActivity with its presenter. Each injectMembers call asks the provider for
 * a SubmitOrderPresenter and hands it to the base activity's presenter injection.
 */
package com.garrizo.component_lvc_trade.ui;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.garrizo.component_lvc_trade.ui.mvp.presenter.SubmitOrderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitOrderActivity_MembersInjector implements MembersInjector<SubmitOrderActivity> {
  private final Provider<SubmitOrderPresenter> mPresenterProvider;

  public SubmitOrderActivity_MembersInjector(Provider<SubmitOrderPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SubmitOrderActivity> create(Provider<SubmitOrderPresenter> mPresenterProvider) {
    return new SubmitOrderActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SubmitOrderActivity instance) {
    // The provider is queried on every call, so two activities share a presenter only if the
    // provider returns the same instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
