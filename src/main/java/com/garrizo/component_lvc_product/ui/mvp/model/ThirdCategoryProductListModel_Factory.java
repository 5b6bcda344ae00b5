/*
 * Dagger Factory that builds a ThirdCategoryProductListModel from an injected provider of
 * IRepositoryManager.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThirdCategoryProductListModel_Factory implements Factory<ThirdCategoryProductListModel> {
  /**
   * Held for the factory's lifetime; it supplies a repository manager for each model that is
   * built.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ThirdCategoryProductListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ThirdCategoryProductListModel get() {
    // Asks the provider at call time and builds a new model, so no instance is ever reused by this
    // class.
    return new ThirdCategoryProductListModel(repositoryManagerProvider.get());
  }

  public static ThirdCategoryProductListModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ThirdCategoryProductListModel_Factory(repositoryManagerProvider);
  }
}
