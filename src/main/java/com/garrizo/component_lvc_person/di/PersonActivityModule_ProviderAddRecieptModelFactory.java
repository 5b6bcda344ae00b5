/*
 * Adapts PersonActivityModule.providerAddRecieptModel to Dagger's Factory interface so that a
 * component can obtain AddRecieptContract.Model. Each get() pulls a concrete AddRecieptModel from
 * the held Provider, passes it to the module method and rejects a null result with
 * NullPointerException. The static proxy method does the same module call and check for a model
 * the caller already holds.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.AddRecieptContract;
import com.garrizo.component_lvc_person.ui.mvp.model.AddRecieptModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonActivityModule_ProviderAddRecieptModelFactory implements Factory<AddRecieptContract.Model> {
  private final PersonActivityModule module;

  private final Provider<AddRecieptModel> modelProvider;

  public PersonActivityModule_ProviderAddRecieptModelFactory(PersonActivityModule module,
      Provider<AddRecieptModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AddRecieptContract.Model get() {
    // The provider is asked again on every get(), so instance reuse depends on its scoping.
    return Preconditions.checkNotNull(
        module.providerAddRecieptModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProviderAddRecieptModelFactory create(
      PersonActivityModule module, Provider<AddRecieptModel> modelProvider) {
    return new PersonActivityModule_ProviderAddRecieptModelFactory(module, modelProvider);
  }

  public static AddRecieptContract.Model proxyProviderAddRecieptModel(PersonActivityModule instance,
      AddRecieptModel model) {
    return Preconditions.checkNotNull(
        instance.providerAddRecieptModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
