/*
 * Supplies SetTradePwdModel to Dagger, building a new model on each get() from a manager taken
 * from the held provider.
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetTradePwdModel_Factory implements Factory<SetTradePwdModel> {
  /**
   * The provider is stored as is, so resolution is deferred until get().
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public SetTradePwdModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public SetTradePwdModel get() {
    return new SetTradePwdModel(repositoryManagerProvider.get());
  }

  public static SetTradePwdModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    // Static creator that does the same as the constructor.
    return new SetTradePwdModel_Factory(repositoryManagerProvider);
  }
}
