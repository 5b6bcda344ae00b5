/*
 * Dagger Factory that builds a MainIndexModel from an injected provider of IRepositoryManager.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainIndexModel_Factory implements Factory<MainIndexModel> {
  /**
   * Set once in the constructor and read again on every get().
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public MainIndexModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public MainIndexModel get() {
    // Each call constructs a separate MainIndexModel, because this factory holds no instance.
    return new MainIndexModel(repositoryManagerProvider.get());
  }

  public static MainIndexModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new MainIndexModel_Factory(repositoryManagerProvider);
  }
}
