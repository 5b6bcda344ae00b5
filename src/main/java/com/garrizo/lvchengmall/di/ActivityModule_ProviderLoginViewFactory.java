/*
 * Dagger factory that exposes ActivityModule.providerLoginView as a LoginContract.View. get() and
 * the static proxy both return the view the module was built with. Both throw NullPointerException
 * if that view is null, which happens when the module came from its RegisterContract.View
 * constructor.
 */
package com.garrizo.lvchengmall.di;

import com.garrizo.lvchengmall.ui.mvp.contract.LoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProviderLoginViewFactory
    implements Factory<LoginContract.View> {
  private final ActivityModule module;

  public ActivityModule_ProviderLoginViewFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public LoginContract.View get() {
    return Preconditions.checkNotNull(
        module.providerLoginView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityModule_ProviderLoginViewFactory create(ActivityModule module) {
    return new ActivityModule_ProviderLoginViewFactory(module);
  }

  /** Proxies {@link ActivityModule#providerLoginView()}. */
  public static LoginContract.View proxyProviderLoginView(ActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providerLoginView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
