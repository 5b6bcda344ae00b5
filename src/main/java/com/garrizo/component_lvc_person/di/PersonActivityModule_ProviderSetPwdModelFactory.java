/*
 * Produces the SetLoginPwdContract.Model binding. Each get pulls a SetLoginPwdModel from
 * modelProvider, passes it to PersonActivityModule.providerSetPwdModel and returns the result once
 * it is checked non-null. create and the constructor build the same factory, and
 * proxyProviderSetPwdModel runs the module method on a given model without going through a
 * provider.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.SetLoginPwdContract;
import com.garrizo.component_lvc_person.ui.mvp.model.SetLoginPwdModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonActivityModule_ProviderSetPwdModelFactory implements Factory<SetLoginPwdContract.Model> {
  private final PersonActivityModule module;

  /**
   * Called inside get rather than in the constructor, so the model is resolved only when the
   * contract model is actually requested.
   */
  private final Provider<SetLoginPwdModel> modelProvider;

  public PersonActivityModule_ProviderSetPwdModelFactory(
      PersonActivityModule module, Provider<SetLoginPwdModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SetLoginPwdContract.Model get() {
    // Fails with NullPointerException and this message if the module method returns null.
    return Preconditions.checkNotNull(
        module.providerSetPwdModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProviderSetPwdModelFactory create(
      PersonActivityModule module, Provider<SetLoginPwdModel> modelProvider) {
    return new PersonActivityModule_ProviderSetPwdModelFactory(module, modelProvider);
  }

  public static SetLoginPwdContract.Model proxyProviderSetPwdModel(
      PersonActivityModule instance, SetLoginPwdModel model) {
    return Preconditions.checkNotNull(
        instance.providerSetPwdModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
