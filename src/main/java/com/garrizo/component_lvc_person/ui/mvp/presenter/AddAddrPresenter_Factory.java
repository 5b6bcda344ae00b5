/*
 * Dagger factory for AddAddrPresenter that keeps a model provider and a view provider. On every
 * get it reads both providers afresh and builds a new presenter. create is a static wrapper around
 * the constructor, and neither path checks the providers for null.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.garrizo.component_lvc_person.ui.mvp.contract.AddAddrContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddAddrPresenter_Factory implements Factory<AddAddrPresenter> {
  private final Provider<AddAddrContract.Model> modelProvider;

  private final Provider<AddAddrContract.View> viewProvider;

  public AddAddrPresenter_Factory(Provider<AddAddrContract.Model> modelProvider,
      Provider<AddAddrContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public AddAddrPresenter get() {
    return new AddAddrPresenter(modelProvider.get(), viewProvider.get());
  }

  public static AddAddrPresenter_Factory create(Provider<AddAddrContract.Model> modelProvider,
      Provider<AddAddrContract.View> viewProvider) {
    return new AddAddrPresenter_Factory(modelProvider, viewProvider);
  }
}
