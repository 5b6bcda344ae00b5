/*
 * Gives a MyAccountActivity its presenter. A Dagger component builds this injector around a
 * provider of AccountBalancePresenter. injectMembers takes one instance from that provider and
 * hands it to the base activity's injector, which sets the activity's mPresenter field.
 */
package com.garrizo.component_lvc_person.ui;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.garrizo.component_lvc_person.ui.mvp.presenter.AccountBalancePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAccountActivity_MembersInjector implements MembersInjector<MyAccountActivity> {
  private final Provider<AccountBalancePresenter> mPresenterProvider;

  public MyAccountActivity_MembersInjector(Provider<AccountBalancePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyAccountActivity> create(
      Provider<AccountBalancePresenter> mPresenterProvider) {
    return new MyAccountActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyAccountActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
