/*
 * Dagger Factory that builds OrderOperationModel instances from a provided repository manager.
 */
package com.garrizo.component_lvc_trade.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderOperationModel_Factory implements Factory<OrderOperationModel> {
  /**
   * The Provider is asked for a manager on each get call rather than once.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public OrderOperationModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public OrderOperationModel get() {
    // A new OrderOperationModel is created every call; this factory does no caching.
    return new OrderOperationModel(repositoryManagerProvider.get());
  }

  public static OrderOperationModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new OrderOperationModel_Factory(repositoryManagerProvider);
  }
}
