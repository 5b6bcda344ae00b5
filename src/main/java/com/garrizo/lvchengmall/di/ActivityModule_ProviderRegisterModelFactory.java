/*
 * Dagger factory that exposes ActivityModule.providerRegisterModel as a source of
 * RegisterContract.Model. get() takes a RegisterModel from the stored provider on every call and
 * passes it to the module. proxyProviderRegisterModel does the same with a model passed in
 * directly, and DaggerActivityComponent uses that path for register screens. Both throw
 * NullPointerException with the quoted message if the module returns null.
 */
package com.garrizo.lvchengmall.di;

import com.garrizo.lvchengmall.ui.mvp.contract.RegisterContract;
import com.garrizo.lvchengmall.ui.mvp.model.RegisterModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProviderRegisterModelFactory
    implements Factory<RegisterContract.Model> {
  private final ActivityModule module;

  /**
   * Read once per get() call, so whether calls share a RegisterModel depends on this provider.
   */
  private final Provider<RegisterModel> modelProvider;

  public ActivityModule_ProviderRegisterModelFactory(
      ActivityModule module, Provider<RegisterModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public RegisterContract.Model get() {
    return Preconditions.checkNotNull(
        module.providerRegisterModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityModule_ProviderRegisterModelFactory create(
      ActivityModule module, Provider<RegisterModel> modelProvider) {
    return new ActivityModule_ProviderRegisterModelFactory(module, modelProvider);
  }

  /** Proxies {@link ActivityModule#providerRegisterModel(RegisterModel)}. */
  public static RegisterContract.Model proxyProviderRegisterModel(
      ActivityModule instance, RegisterModel model) {
    return Preconditions.checkNotNull(
        instance.providerRegisterModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
