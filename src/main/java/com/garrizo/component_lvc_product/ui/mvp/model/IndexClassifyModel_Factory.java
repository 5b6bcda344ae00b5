/*
 * Dagger factory for IndexClassifyModel that keeps only the repository-manager provider and waits
 * until get to call it.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IndexClassifyModel_Factory implements Factory<IndexClassifyModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public IndexClassifyModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public IndexClassifyModel get() {
    // Builds a new model on every get; this factory does no caching, so repeated calls return
    // distinct instances.
    return new IndexClassifyModel(repositoryManagerProvider.get());
  }

  public static IndexClassifyModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new IndexClassifyModel_Factory(repositoryManagerProvider);
  }
}
