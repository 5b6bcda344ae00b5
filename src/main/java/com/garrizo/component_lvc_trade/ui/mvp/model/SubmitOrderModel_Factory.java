/*
 * Dagger Factory creating SubmitOrderModel instances from a repository-manager Provider.
 */
package com.garrizo.component_lvc_trade.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubmitOrderModel_Factory implements Factory<SubmitOrderModel> {
  /**
   * Kept as a Provider, so a manager is requested on each get call.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public SubmitOrderModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public SubmitOrderModel get() {
    // Each call builds a fresh SubmitOrderModel; this factory does no caching.
    return new SubmitOrderModel(repositoryManagerProvider.get());
  }

  public static SubmitOrderModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new SubmitOrderModel_Factory(repositoryManagerProvider);
  }
}
