/*
 * Builds RegisterPresenter instances for dependency injection by holding providers for the
 * registration model and view. On each get call it asks both providers for a value and hands them
 * to the presenter's constructor, so every call returns a new presenter. The static create method
 * only wraps the constructor.
 */
package com.garrizo.lvchengmall.ui.mvp.presenter;

import com.garrizo.lvchengmall.ui.mvp.contract.RegisterContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {
  private final Provider<RegisterContract.Model> modelProvider;

  private final Provider<RegisterContract.View> rootViewProvider;

  public RegisterPresenter_Factory(
      Provider<RegisterContract.Model> modelProvider,
      Provider<RegisterContract.View> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public RegisterPresenter get() {
    return new RegisterPresenter(modelProvider.get(), rootViewProvider.get());
  }

  public static RegisterPresenter_Factory create(
      Provider<RegisterContract.Model> modelProvider,
      Provider<RegisterContract.View> rootViewProvider) {
    return new RegisterPresenter_Factory(modelProvider, rootViewProvider);
  }
}
