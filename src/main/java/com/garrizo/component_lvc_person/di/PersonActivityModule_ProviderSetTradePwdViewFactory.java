/*
 * Returns the SetTradePwdContract.View that PersonActivityModule.providerSetTradePwdView produces
 * and refuses a null value. Only the module is stored, since that provides method takes no
 * arguments, and the static create is an alternative to calling the constructor.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.SetTradePwdContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonActivityModule_ProviderSetTradePwdViewFactory implements Factory<SetTradePwdContract.View> {
  private final PersonActivityModule module;

  public PersonActivityModule_ProviderSetTradePwdViewFactory(PersonActivityModule module) {
    this.module = module;
  }

  @Override
  public SetTradePwdContract.View get() {
    // Each get calls the module method again, because the factory caches nothing itself.
    return Preconditions.checkNotNull(
        module.providerSetTradePwdView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProviderSetTradePwdViewFactory create(
      PersonActivityModule module) {
    return new PersonActivityModule_ProviderSetTradePwdViewFactory(module);
  }

  public static SetTradePwdContract.View proxyProviderSetTradePwdView(
      PersonActivityModule instance) {
    // Direct path for callers that already hold the module, with the same NullPointerException on
    // null.
    return Preconditions.checkNotNull(
        instance.providerSetTradePwdView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
