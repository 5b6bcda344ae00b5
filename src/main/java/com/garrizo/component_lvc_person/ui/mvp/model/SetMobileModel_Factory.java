/*
 * Supplies SetMobileModel to Dagger, creating a new model on each get() with a manager taken from
 * the provider at that moment.
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetMobileModel_Factory implements Factory<SetMobileModel> {
  /**
   * The provider is held rather than a manager, so nothing is resolved until a model is requested.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public SetMobileModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public SetMobileModel get() {
    return new SetMobileModel(repositoryManagerProvider.get());
  }

  public static SetMobileModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    // Static creator that does the same as the constructor.
    return new SetMobileModel_Factory(repositoryManagerProvider);
  }
}
