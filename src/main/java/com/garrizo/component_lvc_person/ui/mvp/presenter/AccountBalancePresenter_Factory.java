/*
 * Dagger factory that builds an AccountBalancePresenter from a model provider and a view provider.
 * The providers are stored at construction and read only in get, so each get call asks both
 * providers again and returns a new presenter. create is a static shortcut for the constructor.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.garrizo.component_lvc_person.ui.mvp.contract.AccountBalanceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountBalancePresenter_Factory implements Factory<AccountBalancePresenter> {
  private final Provider<AccountBalanceContract.Model> modelProvider;

  private final Provider<AccountBalanceContract.View> viewProvider;

  public AccountBalancePresenter_Factory(Provider<AccountBalanceContract.Model> modelProvider,
      Provider<AccountBalanceContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public AccountBalancePresenter get() {
    return new AccountBalancePresenter(modelProvider.get(), viewProvider.get());
  }

  public static AccountBalancePresenter_Factory create(
      Provider<AccountBalanceContract.Model> modelProvider,
      Provider<AccountBalanceContract.View> viewProvider) {
    return new AccountBalancePresenter_Factory(modelProvider, viewProvider);
  }
}
