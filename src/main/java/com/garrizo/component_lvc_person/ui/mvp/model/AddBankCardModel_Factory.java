/*
 * Supplies AddBankCardModel to Dagger, creating a new model on each get() with a manager taken
 * from the provider at that moment.
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddBankCardModel_Factory implements Factory<AddBankCardModel> {
  /**
   * The provider is kept as is, so nothing is resolved until a model is requested.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public AddBankCardModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public AddBankCardModel get() {
    return new AddBankCardModel(repositoryManagerProvider.get());
  }

  public static AddBankCardModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    // Static creator that does the same as the constructor.
    return new AddBankCardModel_Factory(repositoryManagerProvider);
  }
}
