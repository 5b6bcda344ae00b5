/*
 * Dagger factory for ForgetLoginPwdPresenter that holds a model provider and a view provider. get
 * asks both providers for a value on every call and constructs a new presenter from the two
 * results, so no instance is kept here. create is a static shortcut for the constructor.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.garrizo.component_lvc_person.ui.mvp.contract.ForgetLoginPwdContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgetLoginPwdPresenter_Factory implements Factory<ForgetLoginPwdPresenter> {
  private final Provider<ForgetLoginPwdContract.Model> modelProvider;

  private final Provider<ForgetLoginPwdContract.View> viewProvider;

  public ForgetLoginPwdPresenter_Factory(Provider<ForgetLoginPwdContract.Model> modelProvider,
      Provider<ForgetLoginPwdContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public ForgetLoginPwdPresenter get() {
    return new ForgetLoginPwdPresenter(modelProvider.get(), viewProvider.get());
  }

  public static ForgetLoginPwdPresenter_Factory create(
      Provider<ForgetLoginPwdContract.Model> modelProvider,
      Provider<ForgetLoginPwdContract.View> viewProvider) {
    return new ForgetLoginPwdPresenter_Factory(modelProvider, viewProvider);
  }
}
