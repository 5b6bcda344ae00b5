/*
 * Adapts PersonActivityModule.providerAddBankCardModel to Dagger's Factory interface so that a
 * component can obtain AddBankCardContract.Model. Each get() takes a concrete AddBankCardModel
 * from the held Provider, passes it through the module method and rejects null with
 * NullPointerException. The static proxy method applies the same module call and check to a model
 * the caller already has.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.AddBankCardContract;
import com.garrizo.component_lvc_person.ui.mvp.model.AddBankCardModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonActivityModule_ProviderAddBankCardModelFactory implements Factory<AddBankCardContract.Model> {
  private final PersonActivityModule module;

  private final Provider<AddBankCardModel> modelProvider;

  public PersonActivityModule_ProviderAddBankCardModelFactory(PersonActivityModule module,
      Provider<AddBankCardModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AddBankCardContract.Model get() {
    // The provider is queried on every get(), so instance reuse depends on how it is scoped.
    return Preconditions.checkNotNull(
        module.providerAddBankCardModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProviderAddBankCardModelFactory create(
      PersonActivityModule module, Provider<AddBankCardModel> modelProvider) {
    return new PersonActivityModule_ProviderAddBankCardModelFactory(module, modelProvider);
  }

  public static AddBankCardContract.Model proxyProviderAddBankCardModel(PersonActivityModule instance,
      AddBankCardModel model) {
    return Preconditions.checkNotNull(
        instance.providerAddBankCardModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
