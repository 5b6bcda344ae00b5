/*
 * Supplies ForgetLoginPwdModel to Dagger, building a new model on each get() from a manager taken
 * from the provider at that time.
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgetLoginPwdModel_Factory implements Factory<ForgetLoginPwdModel> {
  /**
   * The provider is held rather than a manager, so nothing is resolved when the factory is built.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ForgetLoginPwdModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ForgetLoginPwdModel get() {
    return new ForgetLoginPwdModel(repositoryManagerProvider.get());
  }

  public static ForgetLoginPwdModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    // Static creator that does the same as the constructor.
    return new ForgetLoginPwdModel_Factory(repositoryManagerProvider);
  }
}
