/*
 * Adapts PersonActivityModule.providerAccountBalanceModel to Dagger's Factory interface so that a
 * component can obtain AccountBalanceContract.Model on demand. Each get() first pulls a concrete
 * AccountBalanceModel from the held Provider, passes it to the module method and rejects a null
 * result. The static proxy method makes the same module call and null check with a model already
 * in hand, without going through a Provider.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.AccountBalanceContract;
import com.garrizo.component_lvc_person.ui.mvp.model.AccountBalanceModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonActivityModule_ProviderAccountBalanceModelFactory implements Factory<AccountBalanceContract.Model> {
  private final PersonActivityModule module;

  private final Provider<AccountBalanceModel> modelProvider;

  public PersonActivityModule_ProviderAccountBalanceModelFactory(PersonActivityModule module,
      Provider<AccountBalanceModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AccountBalanceContract.Model get() {
    // Calls modelProvider.get() on every request, so whether callers share one model depends on
    // how that provider is scoped.
    return Preconditions.checkNotNull(
        module.providerAccountBalanceModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProviderAccountBalanceModelFactory create(
      PersonActivityModule module, Provider<AccountBalanceModel> modelProvider) {
    return new PersonActivityModule_ProviderAccountBalanceModelFactory(module, modelProvider);
  }

  public static AccountBalanceContract.Model proxyProviderAccountBalanceModel(
      PersonActivityModule instance, AccountBalanceModel model) {
    return Preconditions.checkNotNull(
        instance.providerAccountBalanceModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
