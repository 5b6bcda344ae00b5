/*
 * Provides ForgetLoginPwdContract.Model by asking modelProvider for a ForgetLoginPwdModel and
 * passing it to PersonActivityModule.providerforgetLoginPwdModel, whose result is returned only if
 * non-null. The instance path (get) and the static path (proxyProviderforgetLoginPwdModel) differ
 * only in where the model comes from: the injected provider or the caller.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.ForgetLoginPwdContract;
import com.garrizo.component_lvc_person.ui.mvp.model.ForgetLoginPwdModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonActivityModule_ProviderforgetLoginPwdModelFactory implements Factory<ForgetLoginPwdContract.Model> {
  private final PersonActivityModule module;

  /**
   * Held unresolved so that building the factory does not build the model, which is fetched inside
   * get.
   */
  private final Provider<ForgetLoginPwdModel> modelProvider;

  public PersonActivityModule_ProviderforgetLoginPwdModelFactory(
      PersonActivityModule module, Provider<ForgetLoginPwdModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ForgetLoginPwdContract.Model get() {
    // A null from providerforgetLoginPwdModel becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providerforgetLoginPwdModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProviderforgetLoginPwdModelFactory create(
      PersonActivityModule module, Provider<ForgetLoginPwdModel> modelProvider) {
    return new PersonActivityModule_ProviderforgetLoginPwdModelFactory(module, modelProvider);
  }

  public static ForgetLoginPwdContract.Model proxyProviderforgetLoginPwdModel(
      PersonActivityModule instance, ForgetLoginPwdModel model) {
    return Preconditions.checkNotNull(
        instance.providerforgetLoginPwdModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
