/*
 * Dagger factory for FirstCategoryProductModel. get creates a new model on each call from the
 * repository manager the provider currently supplies, and create is a static shortcut equal to the
 * constructor.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirstCategoryProductModel_Factory implements Factory<FirstCategoryProductModel> {
  /**
   * Resolved lazily: the provider is queried only inside get, not when the factory is built.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public FirstCategoryProductModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public FirstCategoryProductModel get() {
    return new FirstCategoryProductModel(repositoryManagerProvider.get());
  }

  public static FirstCategoryProductModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new FirstCategoryProductModel_Factory(repositoryManagerProvider);
  }
}
