/*
 * Serves OrderListContract.Model by taking an OrderListModel from its provider and passing it
 * through TradeActivityModule.providerOrderListModel. A null result from that method makes get or
 * the static proxy throw a NullPointerException with the fixed message.
 */
package com.garrizo.component_lvc_trade.di;

import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderListContract;
import com.garrizo.component_lvc_trade.ui.mvp.model.OrderListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TradeActivityModule_ProviderOrderListModelFactory implements Factory<OrderListContract.Model> {
  private final TradeActivityModule module;

  private final Provider<OrderListModel> modelProvider;

  public TradeActivityModule_ProviderOrderListModelFactory(
      TradeActivityModule module, Provider<OrderListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public OrderListContract.Model get() {
    // The model is requested from modelProvider on each call, so whether instances repeat depends
    // on how the provider is scoped. The module method returns its argument unchanged under the
    // contract type.
    return Preconditions.checkNotNull(
        module.providerOrderListModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TradeActivityModule_ProviderOrderListModelFactory create(
      TradeActivityModule module, Provider<OrderListModel> modelProvider) {
    return new TradeActivityModule_ProviderOrderListModelFactory(module, modelProvider);
  }

  /**
   * Takes an existing model instead of a Provider and applies the same null check as get.
   */
  public static OrderListContract.Model proxyProviderOrderListModel(
      TradeActivityModule instance, OrderListModel model) {
    return Preconditions.checkNotNull(
        instance.providerOrderListModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
