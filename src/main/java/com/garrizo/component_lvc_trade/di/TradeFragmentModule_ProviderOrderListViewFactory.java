/*
 * Serves OrderListContract.View by reading the view held in a TradeFragmentModule and rejecting
 * null with a NullPointerException.
 */
package com.garrizo.component_lvc_trade.di;

import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TradeFragmentModule_ProviderOrderListViewFactory implements Factory<OrderListContract.View> {
  private final TradeFragmentModule module;

  public TradeFragmentModule_ProviderOrderListViewFactory(TradeFragmentModule module) {
    this.module = module;
  }

  @Override
  public OrderListContract.View get() {
    // Throws if the module was built with the CartContract.View constructor, because orderListView
    // is then null.
    return Preconditions.checkNotNull(
        module.providerOrderListView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TradeFragmentModule_ProviderOrderListViewFactory create(TradeFragmentModule module) {
    return new TradeFragmentModule_ProviderOrderListViewFactory(module);
  }

  /**
   * Performs the same lookup and null check as get, directly on a module instance.
   */
  public static OrderListContract.View proxyProviderOrderListView(TradeFragmentModule instance) {
    return Preconditions.checkNotNull(
        instance.providerOrderListView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
