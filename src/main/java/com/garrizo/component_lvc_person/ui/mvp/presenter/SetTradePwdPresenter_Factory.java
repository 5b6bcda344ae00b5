/*
 * Creates SetTradePwdPresenter objects for injection from a model provider and a view provider,
 * both stored as final fields. create is a static shortcut for the constructor.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.garrizo.component_lvc_person.ui.mvp.contract.SetTradePwdContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetTradePwdPresenter_Factory implements Factory<SetTradePwdPresenter> {
  private final Provider<SetTradePwdContract.Model> modelProvider;

  private final Provider<SetTradePwdContract.View> viewProvider;

  public SetTradePwdPresenter_Factory(
      Provider<SetTradePwdContract.Model> modelProvider,
      Provider<SetTradePwdContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  /**
   * Resolves both providers and builds a new presenter each time it is called. Nothing is cached.
   */
  @Override
  public SetTradePwdPresenter get() {
    return new SetTradePwdPresenter(modelProvider.get(), viewProvider.get());
  }

  public static SetTradePwdPresenter_Factory create(
      Provider<SetTradePwdContract.Model> modelProvider,
      Provider<SetTradePwdContract.View> viewProvider) {
    return new SetTradePwdPresenter_Factory(modelProvider, viewProvider);
  }
}
