/*
 * Supplies UpdateUserInfoModel to Dagger, creating a new model on each get() with a manager
 * resolved from the held provider.
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateUserInfoModel_Factory implements Factory<UpdateUserInfoModel> {
  /**
   * The provider is kept rather than a manager, so the lookup happens only in get().
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public UpdateUserInfoModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public UpdateUserInfoModel get() {
    return new UpdateUserInfoModel(repositoryManagerProvider.get());
  }

  public static UpdateUserInfoModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    // Static creator that does the same as the constructor, for callers that prefer a factory
    // method.
    return new UpdateUserInfoModel_Factory(repositoryManagerProvider);
  }
}
