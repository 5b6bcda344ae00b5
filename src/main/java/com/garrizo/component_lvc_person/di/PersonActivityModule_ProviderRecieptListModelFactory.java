/*
 * Adapts PersonActivityModule.providerRecieptListModel to Dagger's Factory interface so that a
 * component can obtain RecieptListContract.Model. Each get() pulls a concrete RecieptListModel
 * from the held Provider, passes it through the module method and rejects a null result with
 * NullPointerException. The static proxy method does the same module call and check when the
 * caller already has the model.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.RecieptListContract;
import com.garrizo.component_lvc_person.ui.mvp.model.RecieptListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonActivityModule_ProviderRecieptListModelFactory implements Factory<RecieptListContract.Model> {
  private final PersonActivityModule module;

  private final Provider<RecieptListModel> modelProvider;

  public PersonActivityModule_ProviderRecieptListModelFactory(PersonActivityModule module,
      Provider<RecieptListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public RecieptListContract.Model get() {
    // A new call to modelProvider.get() happens on every request, so instance reuse depends on
    // that provider's scope.
    return Preconditions.checkNotNull(
        module.providerRecieptListModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProviderRecieptListModelFactory create(
      PersonActivityModule module, Provider<RecieptListModel> modelProvider) {
    return new PersonActivityModule_ProviderRecieptListModelFactory(module, modelProvider);
  }

  public static RecieptListContract.Model proxyProviderRecieptListModel(PersonActivityModule instance,
      RecieptListModel model) {
    return Preconditions.checkNotNull(
        instance.providerRecieptListModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
