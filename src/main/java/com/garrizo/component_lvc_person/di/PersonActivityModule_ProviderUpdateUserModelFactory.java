/*
 * Builds UpdateUserInfoContract.Model for Dagger. The stored provider yields an
 * UpdateUserInfoModel, PersonActivityModule.providerUpdateUserModel turns it into the contract
 * type, and Preconditions.checkNotNull guards the result. Both fields are set once in the
 * constructor and never changed, so one factory always pairs the same module with the same
 * provider.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.UpdateUserInfoContract;
import com.garrizo.component_lvc_person.ui.mvp.model.UpdateUserInfoModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonActivityModule_ProviderUpdateUserModelFactory implements Factory<UpdateUserInfoContract.Model> {
  private final PersonActivityModule module;

  private final Provider<UpdateUserInfoModel> modelProvider;

  public PersonActivityModule_ProviderUpdateUserModelFactory(
      PersonActivityModule module, Provider<UpdateUserInfoModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public UpdateUserInfoContract.Model get() {
    // modelProvider.get runs on every call, so this factory holds no value between calls.
    return Preconditions.checkNotNull(
        module.providerUpdateUserModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonActivityModule_ProviderUpdateUserModelFactory create(
      PersonActivityModule module, Provider<UpdateUserInfoModel> modelProvider) {
    return new PersonActivityModule_ProviderUpdateUserModelFactory(module, modelProvider);
  }

  /**
   * Applies the module method to an UpdateUserInfoModel supplied by the caller, bypassing
   * modelProvider.
   */
  public static UpdateUserInfoContract.Model proxyProviderUpdateUserModel(
      PersonActivityModule instance, UpdateUserInfoModel model) {
    return Preconditions.checkNotNull(
        instance.providerUpdateUserModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
