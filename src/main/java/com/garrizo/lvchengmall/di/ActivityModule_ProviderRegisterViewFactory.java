/*
 * Dagger factory that exposes ActivityModule.providerRegisterView as a RegisterContract.View.
 * get() and the static proxy both return the view the module was built with. Both throw
 * NullPointerException if that view is null, which happens when the module came from its
 * LoginContract.View constructor.
 */
package com.garrizo.lvchengmall.di;

import com.garrizo.lvchengmall.ui.mvp.contract.RegisterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProviderRegisterViewFactory
    implements Factory<RegisterContract.View> {
  private final ActivityModule module;

  public ActivityModule_ProviderRegisterViewFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public RegisterContract.View get() {
    return Preconditions.checkNotNull(
        module.providerRegisterView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityModule_ProviderRegisterViewFactory create(ActivityModule module) {
    return new ActivityModule_ProviderRegisterViewFactory(module);
  }

  /** Proxies {@link ActivityModule#providerRegisterView()}. */
  public static RegisterContract.View proxyProviderRegisterView(ActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providerRegisterView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
