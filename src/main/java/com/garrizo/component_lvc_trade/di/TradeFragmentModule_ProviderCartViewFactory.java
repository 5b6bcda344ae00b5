/*
 * Serves CartContract.View by reading the view kept in a TradeFragmentModule and turning a null
 * result into a NullPointerException.
 */
package com.garrizo.component_lvc_trade.di;

import com.garrizo.component_lvc_trade.ui.mvp.contract.CartContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TradeFragmentModule_ProviderCartViewFactory implements Factory<CartContract.View> {
  private final TradeFragmentModule module;

  public TradeFragmentModule_ProviderCartViewFactory(TradeFragmentModule module) {
    this.module = module;
  }

  @Override
  public CartContract.View get() {
    // Throws when the module came from the OrderListContract.View constructor, since cartView is
    // then null.
    return Preconditions.checkNotNull(
        module.providerCartView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TradeFragmentModule_ProviderCartViewFactory create(TradeFragmentModule module) {
    return new TradeFragmentModule_ProviderCartViewFactory(module);
  }

  /**
   * Does the same lookup and check as get, on a module the caller already holds.
   */
  public static CartContract.View proxyProviderCartView(TradeFragmentModule instance) {
    return Preconditions.checkNotNull(
        instance.providerCartView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
