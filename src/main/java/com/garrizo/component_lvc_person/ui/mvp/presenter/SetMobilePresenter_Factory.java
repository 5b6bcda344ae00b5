/*
 * Supplies SetMobilePresenter objects to the injector by combining a model provider and a view
 * provider. The static create method and the constructor do the same thing, and the providers are
 * stored as given.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.garrizo.component_lvc_person.ui.mvp.contract.SetMobileContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetMobilePresenter_Factory implements Factory<SetMobilePresenter> {
  private final Provider<SetMobileContract.Model> modelProvider;

  private final Provider<SetMobileContract.View> viewProvider;

  public SetMobilePresenter_Factory(
      Provider<SetMobileContract.Model> modelProvider,
      Provider<SetMobileContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  /**
   * Builds a fresh presenter on every call, resolving the model and then the view. No instance is
   * cached here.
   */
  @Override
  public SetMobilePresenter get() {
    return new SetMobilePresenter(modelProvider.get(), viewProvider.get());
  }

  public static SetMobilePresenter_Factory create(
      Provider<SetMobileContract.Model> modelProvider,
      Provider<SetMobileContract.View> viewProvider) {
    return new SetMobilePresenter_Factory(modelProvider, viewProvider);
  }
}
