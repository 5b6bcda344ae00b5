/*
 * Supplies AccountBalanceModel to Dagger, asking the held provider for an IRepositoryManager each
 * time get() runs, so every call returns a new model.
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountBalanceModel_Factory implements Factory<AccountBalanceModel> {
  /**
   * The provider is stored as is, so no manager is resolved while the factory is being built.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public AccountBalanceModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public AccountBalanceModel get() {
    // The manager is fetched here rather than in the constructor, so it is resolved only when a
    // model is requested.
    return new AccountBalanceModel(repositoryManagerProvider.get());
  }

  public static AccountBalanceModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new AccountBalanceModel_Factory(repositoryManagerProvider);
  }
}
