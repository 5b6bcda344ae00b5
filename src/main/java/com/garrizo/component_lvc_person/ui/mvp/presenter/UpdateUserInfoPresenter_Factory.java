/*
 * Produces UpdateUserInfoPresenter objects for injection from a model provider and a view
 * provider. The constructor only stores the providers, and the static create method simply calls
 * it.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.garrizo.component_lvc_person.ui.mvp.contract.UpdateUserInfoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateUserInfoPresenter_Factory implements Factory<UpdateUserInfoPresenter> {
  private final Provider<UpdateUserInfoContract.Model> modelProvider;

  private final Provider<UpdateUserInfoContract.View> viewProvider;

  public UpdateUserInfoPresenter_Factory(
      Provider<UpdateUserInfoContract.Model> modelProvider,
      Provider<UpdateUserInfoContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  /**
   * Each call resolves the model, then the view, and builds a new presenter, so this factory never
   * hands out a shared instance.
   */
  @Override
  public UpdateUserInfoPresenter get() {
    return new UpdateUserInfoPresenter(modelProvider.get(), viewProvider.get());
  }

  public static UpdateUserInfoPresenter_Factory create(
      Provider<UpdateUserInfoContract.Model> modelProvider,
      Provider<UpdateUserInfoContract.View> viewProvider) {
    return new UpdateUserInfoPresenter_Factory(modelProvider, viewProvider);
  }
}
