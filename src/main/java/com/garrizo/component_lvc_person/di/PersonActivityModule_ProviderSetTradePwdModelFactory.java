/*
 * Resolves SetTradePwdContract.Model for injection. get first asks modelProvider for a
 * SetTradePwdModel, then hands it to PersonActivityModule.providerSetTradePwdModel and returns
 * that method's value. A null return becomes a NullPointerException in both get and
 * proxyProviderSetTradePwdModel, which takes the model as an argument instead of from a provider.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.SetTradePwdContract;
import com.garrizo.component_lvc_person.ui.mvp.model.SetTradePwdModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonActivityModule_ProviderSetTradePwdModelFactory implements Factory<SetTradePwdContract.Model> {
  private final PersonActivityModule module;

  /**
   * Queried before the module method runs, so a failure while building the model surfaces before
   * providerSetTradePwdModel is ever called.
   */
  private final Provider<SetTradePwdModel> modelProvider;

  public PersonActivityModule_ProviderSetTradePwdModelFactory(
      PersonActivityModule module, Provider<SetTradePwdModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SetTradePwdContract.Model get() {
    return Preconditions.checkNotNull(
        module.providerSetTradePwdModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProviderSetTradePwdModelFactory create(
      PersonActivityModule module, Provider<SetTradePwdModel> modelProvider) {
    return new PersonActivityModule_ProviderSetTradePwdModelFactory(module, modelProvider);
  }

  public static SetTradePwdContract.Model proxyProviderSetTradePwdModel(
      PersonActivityModule instance, SetTradePwdModel model) {
    return Preconditions.checkNotNull(
        instance.providerSetTradePwdModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
