/*
 * Supplies SetLoginPwdModel to Dagger, building a new model on each get() from a manager resolved
 * through the held provider.
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetLoginPwdModel_Factory implements Factory<SetLoginPwdModel> {
  /**
   * The provider is kept rather than a manager, so the lookup waits until get().
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public SetLoginPwdModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public SetLoginPwdModel get() {
    return new SetLoginPwdModel(repositoryManagerProvider.get());
  }

  public static SetLoginPwdModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    // Static creator that does the same as the constructor.
    return new SetLoginPwdModel_Factory(repositoryManagerProvider);
  }
}
