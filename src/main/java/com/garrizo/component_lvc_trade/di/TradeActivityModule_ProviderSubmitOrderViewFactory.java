/*
 * Serves SubmitOrderContract.View by reading the view stored in a TradeActivityModule and refusing
 * a null result with a NullPointerException.
 */
package com.garrizo.component_lvc_trade.di;

import com.garrizo.component_lvc_trade.ui.mvp.contract.SubmitOrderContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TradeActivityModule_ProviderSubmitOrderViewFactory implements Factory<SubmitOrderContract.View> {
  private final TradeActivityModule module;

  public TradeActivityModule_ProviderSubmitOrderViewFactory(TradeActivityModule module) {
    this.module = module;
  }

  @Override
  public SubmitOrderContract.View get() {
    // Throws when the module was built from a constructor other than the SubmitOrderContract.View
    // one, because that field is then null.
    return Preconditions.checkNotNull(
        module.providerSubmitOrderView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TradeActivityModule_ProviderSubmitOrderViewFactory create(TradeActivityModule module) {
    return new TradeActivityModule_ProviderSubmitOrderViewFactory(module);
  }

  /**
   * Applies the same null check as get, for callers holding the module rather than a factory.
   */
  public static SubmitOrderContract.View proxyProviderSubmitOrderView(TradeActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providerSubmitOrderView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
