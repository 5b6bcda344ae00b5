/*
 * Serves OrderListContract.View by reading the view stored in a TradeActivityModule and rejecting
 * null with a NullPointerException.
 */
package com.garrizo.component_lvc_trade.di;

import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TradeActivityModule_ProviderOrderListViewFactory implements Factory<OrderListContract.View> {
  private final TradeActivityModule module;

  public TradeActivityModule_ProviderOrderListViewFactory(TradeActivityModule module) {
    this.module = module;
  }

  @Override
  public OrderListContract.View get() {
    // Throws if the module was built with any constructor except the OrderListContract.View one,
    // since orderListView is then null.
    return Preconditions.checkNotNull(
        module.providerOrderListView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TradeActivityModule_ProviderOrderListViewFactory create(TradeActivityModule module) {
    return new TradeActivityModule_ProviderOrderListViewFactory(module);
  }

  /**
   * Performs the same lookup and check as get, directly on a module instance.
   */
  public static OrderListContract.View proxyProviderOrderListView(TradeActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providerOrderListView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
