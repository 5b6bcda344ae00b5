/*
 * Supplies AddRecieptModel to Dagger, building a new instance on each get() from a manager taken
 * from the held provider.
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddRecieptModel_Factory implements Factory<AddRecieptModel> {
  /**
   * The provider is kept rather than a manager, so the lookup happens in get().
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public AddRecieptModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public AddRecieptModel get() {
    return new AddRecieptModel(repositoryManagerProvider.get());
  }

  public static AddRecieptModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    // Static creator that does the same as the constructor.
    return new AddRecieptModel_Factory(repositoryManagerProvider);
  }
}
