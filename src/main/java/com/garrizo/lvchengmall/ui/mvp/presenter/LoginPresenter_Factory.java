/*
 * Builds LoginPresenter instances for dependency injection by holding providers for the model and
 * the view. Each get call asks both providers for a value and passes them to the presenter's
 * constructor, so every call yields a new presenter. create is a static shorthand for the
 * constructor.
 */
package com.garrizo.lvchengmall.ui.mvp.presenter;

import com.garrizo.lvchengmall.ui.mvp.contract.LoginContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<LoginContract.Model> modelProvider;

  private final Provider<LoginContract.View> rootViewProvider;

  public LoginPresenter_Factory(
      Provider<LoginContract.Model> modelProvider,
      Provider<LoginContract.View> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public LoginPresenter get() {
    return new LoginPresenter(modelProvider.get(), rootViewProvider.get());
  }

  public static LoginPresenter_Factory create(
      Provider<LoginContract.Model> modelProvider,
      Provider<LoginContract.View> rootViewProvider) {
    return new LoginPresenter_Factory(modelProvider, rootViewProvider);
  }
}
