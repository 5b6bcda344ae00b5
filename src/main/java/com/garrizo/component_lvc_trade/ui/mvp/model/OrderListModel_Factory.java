/*
 * Dagger Factory producing OrderListModel instances from a repository-manager Provider.
 */
package com.garrizo.component_lvc_trade.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderListModel_Factory implements Factory<OrderListModel> {
  /**
   * Held as a Provider so a manager is fetched per get call, not once.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public OrderListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public OrderListModel get() {
    // Each call creates a new OrderListModel; this factory does no reuse.
    return new OrderListModel(repositoryManagerProvider.get());
  }

  public static OrderListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new OrderListModel_Factory(repositoryManagerProvider);
  }
}
