/*
 * Dagger factory for AddBankCardPresenter that holds a model provider and a view provider. get
 * reads both providers on each call and constructs a new presenter from the two values, so no
 * instance is kept here. create is a static form of the constructor.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.garrizo.component_lvc_person.ui.mvp.contract.AddBankCardContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddBankCardPresenter_Factory implements Factory<AddBankCardPresenter> {
  private final Provider<AddBankCardContract.Model> modelProvider;

  private final Provider<AddBankCardContract.View> viewProvider;

  public AddBankCardPresenter_Factory(Provider<AddBankCardContract.Model> modelProvider,
      Provider<AddBankCardContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public AddBankCardPresenter get() {
    return new AddBankCardPresenter(modelProvider.get(), viewProvider.get());
  }

  public static AddBankCardPresenter_Factory create(
      Provider<AddBankCardContract.Model> modelProvider,
      Provider<AddBankCardContract.View> viewProvider) {
    return new AddBankCardPresenter_Factory(modelProvider, viewProvider);
  }
}
