/*
 * Dagger factory for BrandListModel. Each get asks the repository-manager provider for an instance
 * and wraps it in a new model, and create is a static shortcut for the constructor.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrandListModel_Factory implements Factory<BrandListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public BrandListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public BrandListModel get() {
    return new BrandListModel(repositoryManagerProvider.get());
  }

  public static BrandListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new BrandListModel_Factory(repositoryManagerProvider);
  }
}
