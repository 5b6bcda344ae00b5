/*
 * Dagger Factory that builds a ProductDetailModel from an injected provider of IRepositoryManager.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductDetailModel_Factory implements Factory<ProductDetailModel> {
  /**
   * Stored once; it supplies the repository manager handed to each new model.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ProductDetailModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ProductDetailModel get() {
    // A new model on every call, because nothing is cached in this factory.
    return new ProductDetailModel(repositoryManagerProvider.get());
  }

  public static ProductDetailModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ProductDetailModel_Factory(repositoryManagerProvider);
  }
}
