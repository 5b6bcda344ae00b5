/*
 * Dagger factory that builds AllCategoryProductModel from a provider of the repository manager.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllCategoryProductModel_Factory implements Factory<AllCategoryProductModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public AllCategoryProductModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public AllCategoryProductModel get() {
    // Calls the provider on every get and builds a new model each time; this factory caches
    // nothing, so any reuse depends on how the provider is scoped.
    return new AllCategoryProductModel(repositoryManagerProvider.get());
  }

  public static AllCategoryProductModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new AllCategoryProductModel_Factory(repositoryManagerProvider);
  }
}
