/*
 * Dagger Factory that builds a MainClassifyModel from an injected provider of IRepositoryManager.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainClassifyModel_Factory implements Factory<MainClassifyModel> {
  /**
   * Fixed at construction; it is asked for a repository manager again on every get() call.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public MainClassifyModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public MainClassifyModel get() {
    // No instance is kept here, so every get() returns a new model.
    return new MainClassifyModel(repositoryManagerProvider.get());
  }

  public static MainClassifyModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new MainClassifyModel_Factory(repositoryManagerProvider);
  }
}
