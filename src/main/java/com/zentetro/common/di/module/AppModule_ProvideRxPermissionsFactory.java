/*
 * Supplies RxPermissions by calling AppModule.provideRxPermissions with an AppManager taken from a
 * provider. get() resolves the AppManager on each call, while the static proxy method takes an
 * AppManager that already exists. Both throw a NullPointerException instead of returning null.
 */
package com.zentetro.common.di.module;

import com.zentetro.common.integration.AppManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  private final AppModule module;

  private final Provider<AppManager> appManagerProvider;

  public AppModule_ProvideRxPermissionsFactory(AppModule module, Provider<AppManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public RxPermissions get() {
    // The AppManager is fetched here rather than in the constructor, so each get() asks the
    // provider again; whether the same AppManager comes back depends entirely on that provider.
    return Preconditions.checkNotNull(
        module.provideRxPermissions(appManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideRxPermissionsFactory create(AppModule module, Provider<AppManager> appManagerProvider) {
    return new AppModule_ProvideRxPermissionsFactory(module, appManagerProvider);
  }

  public static RxPermissions proxyProvideRxPermissions(AppModule instance, AppManager appManager) {
    return Preconditions.checkNotNull(
        instance.provideRxPermissions(appManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
