/*
 * Supplies AddAddrModel to Dagger, building a new model on each get() from a manager taken from
 * the held provider.
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddAddrModel_Factory implements Factory<AddAddrModel> {
  /**
   * The provider is held rather than a manager, so resolution is deferred until get().
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public AddAddrModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public AddAddrModel get() {
    return new AddAddrModel(repositoryManagerProvider.get());
  }

  /**
   * Static creator that does the same as the constructor, for callers that prefer a factory
   * method.
   */
  public static AddAddrModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new AddAddrModel_Factory(repositoryManagerProvider);
  }
}
