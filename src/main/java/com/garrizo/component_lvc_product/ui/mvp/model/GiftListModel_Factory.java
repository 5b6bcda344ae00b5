/*
 * Dagger factory for GiftListModel. Every get returns a new model built around the provider's
 * current repository manager, and create wraps a given provider in a new factory.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftListModel_Factory implements Factory<GiftListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public GiftListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public GiftListModel get() {
    return new GiftListModel(repositoryManagerProvider.get());
  }

  public static GiftListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new GiftListModel_Factory(repositoryManagerProvider);
  }
}
