/*
 * Supplies AddrListModel to Dagger, creating a new model on each get() with a manager resolved
 * from the held provider.
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddrListModel_Factory implements Factory<AddrListModel> {
  /**
   * The provider is kept as is, so the manager is resolved only inside get().
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public AddrListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public AddrListModel get() {
    return new AddrListModel(repositoryManagerProvider.get());
  }

  public static AddrListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    // Static creator that does the same as the constructor.
    return new AddrListModel_Factory(repositoryManagerProvider);
  }
}
