/*
 * Supplies RecieptListModel to Dagger, creating a new model on each get() with a manager taken
 * from the held provider.
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecieptListModel_Factory implements Factory<RecieptListModel> {
  /**
   * The provider is stored as is, and resolution happens in get().
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public RecieptListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public RecieptListModel get() {
    return new RecieptListModel(repositoryManagerProvider.get());
  }

  public static RecieptListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    // Static creator that does the same as the constructor.
    return new RecieptListModel_Factory(repositoryManagerProvider);
  }
}
