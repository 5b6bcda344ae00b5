/*
 * Dagger Factory that creates CartModel instances from a repository-manager Provider.
 */
package com.garrizo.component_lvc_trade.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartModel_Factory implements Factory<CartModel> {
  /**
   * The Provider is asked for a manager each time get runs, not stored as an instance.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public CartModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CartModel get() {
    // Each call returns a fresh CartModel; this factory does no reuse.
    return new CartModel(repositoryManagerProvider.get());
  }

  public static CartModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CartModel_Factory(repositoryManagerProvider);
  }
}
