/*
 * Serves OrderDetailContract.Model by pulling an OrderDetailModel from its provider and routing it
 * through TradeActivityModule.providerOrderDetailModel. Both get and the static proxy reject a
 * null return with a NullPointerException that carries the fixed message.
 */
package com.garrizo.component_lvc_trade.di;

import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderDetailContract;
import com.garrizo.component_lvc_trade.ui.mvp.model.OrderDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TradeActivityModule_ProviderOrderDetailModelFactory implements Factory<OrderDetailContract.Model> {
  private final TradeActivityModule module;

  private final Provider<OrderDetailModel> modelProvider;

  public TradeActivityModule_ProviderOrderDetailModelFactory(
      TradeActivityModule module, Provider<OrderDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public OrderDetailContract.Model get() {
    // The provider is consulted on every call, so whether repeated gets share one model depends on
    // that provider's scoping. The module method only narrows the model's type.
    return Preconditions.checkNotNull(
        module.providerOrderDetailModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TradeActivityModule_ProviderOrderDetailModelFactory create(
      TradeActivityModule module, Provider<OrderDetailModel> modelProvider) {
    return new TradeActivityModule_ProviderOrderDetailModelFactory(module, modelProvider);
  }

  /**
   * Skips the Provider and takes a ready model, applying the same null check as get.
   */
  public static OrderDetailContract.Model proxyProviderOrderDetailModel(
      TradeActivityModule instance, OrderDetailModel model) {
    return Preconditions.checkNotNull(
        instance.providerOrderDetailModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
