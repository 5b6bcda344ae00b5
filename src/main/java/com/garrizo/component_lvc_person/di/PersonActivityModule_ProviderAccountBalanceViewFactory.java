/*
 * Adapts PersonActivityModule.providerAccountBalanceView to Dagger's Factory interface and returns
 * the view stored in the module on each get(). That field is null unless the module was built with
 * an AccountBalanceContract.View, so in that case both get() and the static proxy throw
 * NullPointerException with the message shown. create is a static shortcut for the constructor.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.AccountBalanceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonActivityModule_ProviderAccountBalanceViewFactory implements Factory<AccountBalanceContract.View> {
  private final PersonActivityModule module;

  public PersonActivityModule_ProviderAccountBalanceViewFactory(PersonActivityModule module) {
    this.module = module;
  }

  @Override
  public AccountBalanceContract.View get() {
    return Preconditions.checkNotNull(
        module.providerAccountBalanceView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProviderAccountBalanceViewFactory create(
      PersonActivityModule module) {
    return new PersonActivityModule_ProviderAccountBalanceViewFactory(module);
  }

  public static AccountBalanceContract.View proxyProviderAccountBalanceView(
      PersonActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providerAccountBalanceView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
