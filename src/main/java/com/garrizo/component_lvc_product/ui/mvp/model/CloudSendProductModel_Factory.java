/*
 * Dagger factory for CloudSendProductModel that holds a provider of the repository manager.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudSendProductModel_Factory implements Factory<CloudSendProductModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public CloudSendProductModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CloudSendProductModel get() {
    // Each get builds a fresh model with whatever the provider returns at that moment; nothing is
    // cached here.
    return new CloudSendProductModel(repositoryManagerProvider.get());
  }

  public static CloudSendProductModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CloudSendProductModel_Factory(repositoryManagerProvider);
  }
}
