/*
 * Dagger factory for AddRecieptPresenter that stores a model provider and a view provider. Each
 * get call reads both providers and returns a newly constructed presenter, so no instance is kept
 * here. The static create method simply calls the constructor.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.garrizo.component_lvc_person.ui.mvp.contract.AddRecieptContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddRecieptPresenter_Factory implements Factory<AddRecieptPresenter> {
  private final Provider<AddRecieptContract.Model> modelProvider;

  private final Provider<AddRecieptContract.View> viewProvider;

  public AddRecieptPresenter_Factory(Provider<AddRecieptContract.Model> modelProvider,
      Provider<AddRecieptContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public AddRecieptPresenter get() {
    return new AddRecieptPresenter(modelProvider.get(), viewProvider.get());
  }

  public static AddRecieptPresenter_Factory create(
      Provider<AddRecieptContract.Model> modelProvider,
      Provider<AddRecieptContract.View> viewProvider) {
    return new AddRecieptPresenter_Factory(modelProvider, viewProvider);
  }
}
