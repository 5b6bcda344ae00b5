/*
 * Dagger factory that exposes ActivityModule.providerLoginModel as a source of
 * LoginContract.Model. get() takes a LoginModel from the stored provider on every call and passes
 * it to the module. proxyProviderLoginModel does the same with a model passed in directly, and
 * DaggerActivityComponent uses that path. Both throw NullPointerException with the quoted message
 * if the module returns null.
 */
package com.garrizo.lvchengmall.di;

import com.garrizo.lvchengmall.ui.mvp.contract.LoginContract;
import com.garrizo.lvchengmall.ui.mvp.model.LoginModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProviderLoginModelFactory
    implements Factory<LoginContract.Model> {
  private final ActivityModule module;

  /**
   * Read once per get() call, so whether calls share a LoginModel depends on this provider.
   */
  private final Provider<LoginModel> modelProvider;

  public ActivityModule_ProviderLoginModelFactory(
      ActivityModule module, Provider<LoginModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public LoginContract.Model get() {
    return Preconditions.checkNotNull(
        module.providerLoginModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityModule_ProviderLoginModelFactory create(
      ActivityModule module, Provider<LoginModel> modelProvider) {
    return new ActivityModule_ProviderLoginModelFactory(module, modelProvider);
  }

  /** Proxies {@link ActivityModule#providerLoginModel(LoginModel)}. */
  public static LoginContract.Model proxyProviderLoginModel(
      ActivityModule instance, LoginModel model) {
    return Preconditions.checkNotNull(
        instance.providerLoginModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
