/*
 * Builds SetLoginPwdPresenter instances for dependency injection from two providers, one for the
 * contract model and one for the view. create only wraps the providers, and nothing is resolved
 * until get is called.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.garrizo.component_lvc_person.ui.mvp.contract.SetLoginPwdContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetLoginPwdPresenter_Factory
    implements Factory<SetLoginPwdPresenter> {
  private final Provider<SetLoginPwdContract.Model> modelProvider;

  private final Provider<SetLoginPwdContract.View> viewProvider;

  public SetLoginPwdPresenter_Factory(
      Provider<SetLoginPwdContract.Model> modelProvider,
      Provider<SetLoginPwdContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  /**
   * Each call builds a new presenter. It asks the model provider first and the view provider
   * second.
   */
  @Override
  public SetLoginPwdPresenter get() {
    return new SetLoginPwdPresenter(modelProvider.get(), viewProvider.get());
  }

  public static SetLoginPwdPresenter_Factory create(
      Provider<SetLoginPwdContract.Model> modelProvider,
      Provider<SetLoginPwdContract.View> viewProvider) {
    return new SetLoginPwdPresenter_Factory(modelProvider, viewProvider);
  }
}
