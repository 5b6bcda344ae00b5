/*
 * Adapts PersonActivityModule.providerAddrListModel to Dagger's Factory interface so that a
 * component can obtain AddressListContract.Model, backed by the concrete AddrListModel. Each get()
 * pulls that model from the held Provider, passes it through the module method and rejects null
 * with NullPointerException. The static proxy method repeats the module call and check for a model
 * already in hand.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.AddressListContract;
import com.garrizo.component_lvc_person.ui.mvp.model.AddrListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonActivityModule_ProviderAddrListModelFactory implements Factory<AddressListContract.Model> {
  private final PersonActivityModule module;

  private final Provider<AddrListModel> modelProvider;

  public PersonActivityModule_ProviderAddrListModelFactory(PersonActivityModule module,
      Provider<AddrListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AddressListContract.Model get() {
    // The provider is queried on each request, so instance reuse follows its scoping.
    return Preconditions.checkNotNull(
        module.providerAddrListModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProviderAddrListModelFactory create(PersonActivityModule module,
      Provider<AddrListModel> modelProvider) {
    return new PersonActivityModule_ProviderAddrListModelFactory(module, modelProvider);
  }

  public static AddressListContract.Model proxyProviderAddrListModel(PersonActivityModule instance,
      AddrListModel model) {
    return Preconditions.checkNotNull(
        instance.providerAddrListModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
