/*
 * Adapts PersonActivityModule.providerAddAddrModel to Dagger's Factory interface so that a
 * component can obtain AddAddrContract.Model. On each get() the factory pulls a concrete
 * AddAddrModel from the held Provider, passes it through the module method and rejects a null
 * result with NullPointerException. The static proxy method does the same module call and check
 * when the caller already holds the model.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.AddAddrContract;
import com.garrizo.component_lvc_person.ui.mvp.model.AddAddrModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonActivityModule_ProviderAddAddrModelFactory implements Factory<AddAddrContract.Model> {
  private final PersonActivityModule module;

  private final Provider<AddAddrModel> modelProvider;

  public PersonActivityModule_ProviderAddAddrModelFactory(PersonActivityModule module,
      Provider<AddAddrModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AddAddrContract.Model get() {
    // A fresh call to modelProvider.get() happens on every request; any sharing of instances comes
    // from that provider.
    return Preconditions.checkNotNull(
        module.providerAddAddrModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProviderAddAddrModelFactory create(PersonActivityModule module,
      Provider<AddAddrModel> modelProvider) {
    return new PersonActivityModule_ProviderAddAddrModelFactory(module, modelProvider);
  }

  public static AddAddrContract.Model proxyProviderAddAddrModel(PersonActivityModule instance,
      AddAddrModel model) {
    return Preconditions.checkNotNull(
        instance.providerAddAddrModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
