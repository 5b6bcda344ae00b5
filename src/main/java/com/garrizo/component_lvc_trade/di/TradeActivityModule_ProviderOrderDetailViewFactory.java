/*
 * Serves OrderDetailContract.View by reading the view held in a TradeActivityModule and turning a
 * null result into a NullPointerException.
 */
package com.garrizo.component_lvc_trade.di;

import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TradeActivityModule_ProviderOrderDetailViewFactory implements Factory<OrderDetailContract.View> {
  private final TradeActivityModule module;

  public TradeActivityModule_ProviderOrderDetailViewFactory(TradeActivityModule module) {
    this.module = module;
  }

  @Override
  public OrderDetailContract.View get() {
    // Fails whenever the module came from a constructor other than the OrderDetailContract.View
    // one, since that field is then left null.
    return Preconditions.checkNotNull(
        module.providerOrderDetailView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TradeActivityModule_ProviderOrderDetailViewFactory create(TradeActivityModule module) {
    return new TradeActivityModule_ProviderOrderDetailViewFactory(module);
  }

  /**
   * Does the same as get, for a caller that already holds the module.
   */
  public static OrderDetailContract.View proxyProviderOrderDetailView(TradeActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providerOrderDetailView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
