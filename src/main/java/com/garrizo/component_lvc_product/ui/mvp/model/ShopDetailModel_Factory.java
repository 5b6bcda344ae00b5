/*
 * Dagger Factory that builds a ShopDetailModel from an injected provider of IRepositoryManager.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopDetailModel_Factory implements Factory<ShopDetailModel> {
  /**
   * Set at construction and queried again on each get() call.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ShopDetailModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ShopDetailModel get() {
    // Every call yields a separate ShopDetailModel; this class keeps no reference to the models it
    // builds.
    return new ShopDetailModel(repositoryManagerProvider.get());
  }

  public static ShopDetailModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ShopDetailModel_Factory(repositoryManagerProvider);
  }
}
