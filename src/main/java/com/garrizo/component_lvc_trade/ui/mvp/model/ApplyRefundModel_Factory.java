/*
 * Dagger Factory that builds an ApplyRefundModel from a provided repository manager.
 */
package com.garrizo.component_lvc_trade.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplyRefundModel_Factory implements Factory<ApplyRefundModel> {
  /**
   * Kept as a Provider, so the manager is fetched on each get call rather than once at
   * construction.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ApplyRefundModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ApplyRefundModel get() {
    // Builds a new model on every call; this factory does no caching.
    return new ApplyRefundModel(repositoryManagerProvider.get());
  }

  public static ApplyRefundModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ApplyRefundModel_Factory(repositoryManagerProvider);
  }
}
