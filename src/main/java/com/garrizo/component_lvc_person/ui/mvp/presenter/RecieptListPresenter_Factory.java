/*
 * Dagger factory for RecieptListPresenter that keeps a model provider and a view provider. Every
 * get reads both providers and returns a new presenter, so no instance is kept here. create is a
 * static form of the constructor.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.garrizo.component_lvc_person.ui.mvp.contract.RecieptListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecieptListPresenter_Factory implements Factory<RecieptListPresenter> {
  private final Provider<RecieptListContract.Model> modelProvider;

  private final Provider<RecieptListContract.View> viewProvider;

  public RecieptListPresenter_Factory(Provider<RecieptListContract.Model> modelProvider,
      Provider<RecieptListContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public RecieptListPresenter get() {
    return new RecieptListPresenter(modelProvider.get(), viewProvider.get());
  }

  public static RecieptListPresenter_Factory create(
      Provider<RecieptListContract.Model> modelProvider,
      Provider<RecieptListContract.View> viewProvider) {
    return new RecieptListPresenter_Factory(modelProvider, viewProvider);
  }
}
