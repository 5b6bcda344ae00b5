/*
 * Dagger factory for AddrListPresenter that keeps a model provider and a view provider. Every get
 * call reads both providers afresh and builds a new presenter from them. create is a static
 * wrapper around the constructor.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.garrizo.component_lvc_person.ui.mvp.contract.AddressListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddrListPresenter_Factory implements Factory<AddrListPresenter> {
  private final Provider<AddressListContract.Model> modelProvider;

  private final Provider<AddressListContract.View> viewProvider;

  public AddrListPresenter_Factory(Provider<AddressListContract.Model> modelProvider,
      Provider<AddressListContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public AddrListPresenter get() {
    return new AddrListPresenter(modelProvider.get(), viewProvider.get());
  }

  public static AddrListPresenter_Factory create(
      Provider<AddressListContract.Model> modelProvider,
      Provider<AddressListContract.View> viewProvider) {
    return new AddrListPresenter_Factory(modelProvider, viewProvider);
  }
}
