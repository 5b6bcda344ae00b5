/*
 * Adapts PersonActivityModule.providerAddBankCardView to Dagger's Factory interface and returns
 * the module's stored AddBankCardContract.View on each get(). That field is set only by the module
 * constructor that takes an AddBankCardContract.View; otherwise it is null, and both get() and the
 * static proxy throw NullPointerException. create only wraps the constructor.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.AddBankCardContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonActivityModule_ProviderAddBankCardViewFactory implements Factory<AddBankCardContract.View> {
  private final PersonActivityModule module;

  public PersonActivityModule_ProviderAddBankCardViewFactory(PersonActivityModule module) {
    this.module = module;
  }

  @Override
  public AddBankCardContract.View get() {
    return Preconditions.checkNotNull(
        module.providerAddBankCardView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProviderAddBankCardViewFactory create(
      PersonActivityModule module) {
    return new PersonActivityModule_ProviderAddBankCardViewFactory(module);
  }

  public static AddBankCardContract.View proxyProviderAddBankCardView(PersonActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providerAddBankCardView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
