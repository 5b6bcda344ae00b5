/*
 * Serves OrderListContract.Model for the fragment graph by taking an OrderListModel from its
 * provider and routing it through TradeFragmentModule.providerOrderListModel. A null return makes
 * get or the static proxy throw a NullPointerException with the fixed message.
 */
package com.garrizo.component_lvc_trade.di;

import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderListContract;
import com.garrizo.component_lvc_trade.ui.mvp.model.OrderListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TradeFragmentModule_ProviderOrderListModelFactory implements Factory<OrderListContract.Model> {
  private final TradeFragmentModule module;

  private final Provider<OrderListModel> modelProvider;

  public TradeFragmentModule_ProviderOrderListModelFactory(
      TradeFragmentModule module, Provider<OrderListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public OrderListContract.Model get() {
    // The provider is consulted on each call, so repeated gets share a model only if that provider
    // is scoped. The module method returns its argument under the contract type.
    return Preconditions.checkNotNull(
        module.providerOrderListModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TradeFragmentModule_ProviderOrderListModelFactory create(
      TradeFragmentModule module, Provider<OrderListModel> modelProvider) {
    return new TradeFragmentModule_ProviderOrderListModelFactory(module, modelProvider);
  }

  /**
   * Takes an existing model rather than a Provider, with the same null check as get.
   */
  public static OrderListContract.Model proxyProviderOrderListModel(
      TradeFragmentModule instance, OrderListModel model) {
    return Preconditions.checkNotNull(
        instance.providerOrderListModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
