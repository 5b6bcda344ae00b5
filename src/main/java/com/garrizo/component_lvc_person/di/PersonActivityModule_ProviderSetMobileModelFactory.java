/*
 * Supplies the SetMobileContract.Model binding for Dagger. It takes a SetMobileModel from the
 * injected provider, hands it to PersonActivityModule.providerSetMobileModel and returns what that
 * method gives back. get resolves the model on each call, while proxyProviderSetMobileModel works
 * on a model the caller already holds, and both reject a null result.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.SetMobileContract;
import com.garrizo.component_lvc_person.ui.mvp.model.SetMobileModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonActivityModule_ProviderSetMobileModelFactory implements Factory<SetMobileContract.Model> {
  private final PersonActivityModule module;

  /**
   * Queried afresh on each get call, so the scoping of its own binding decides whether the same
   * model is shared across calls.
   */
  private final Provider<SetMobileModel> modelProvider;

  public PersonActivityModule_ProviderSetMobileModelFactory(
      PersonActivityModule module, Provider<SetMobileModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SetMobileContract.Model get() {
    // A null from the module method raises NullPointerException with this message instead of
    // letting null be injected.
    return Preconditions.checkNotNull(
        module.providerSetMobileModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProviderSetMobileModelFactory create(
      PersonActivityModule module, Provider<SetMobileModel> modelProvider) {
    return new PersonActivityModule_ProviderSetMobileModelFactory(module, modelProvider);
  }

  /**
   * Skips the provider and calls the module directly with a model the caller supplies, under the
   * same null rule.
   */
  public static SetMobileContract.Model proxyProviderSetMobileModel(
      PersonActivityModule instance, SetMobileModel model) {
    return Preconditions.checkNotNull(
        instance.providerSetMobileModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
