/*
 * Serves ApplyRefundContract.View by reading the view stored in a TradeActivityModule and refusing
 * a null result with a NullPointerException.
 */
package com.garrizo.component_lvc_trade.di;

import com.garrizo.component_lvc_trade.ui.mvp.contract.ApplyRefundContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TradeActivityModule_ProviderApplyRefundViewFactory implements Factory<ApplyRefundContract.View> {
  private final TradeActivityModule module;

  public TradeActivityModule_ProviderApplyRefundViewFactory(TradeActivityModule module) {
    this.module = module;
  }

  @Override
  public ApplyRefundContract.View get() {
    // Throws when the module was built from a constructor other than the ApplyRefundContract.View
    // one, because that field is then null.
    return Preconditions.checkNotNull(
        module.providerApplyRefundView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TradeActivityModule_ProviderApplyRefundViewFactory create(TradeActivityModule module) {
    return new TradeActivityModule_ProviderApplyRefundViewFactory(module);
  }

  /**
   * Runs the same null check as get, for callers that hold the module directly rather than a
   * factory.
   */
  public static ApplyRefundContract.View proxyProviderApplyRefundView(TradeActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providerApplyRefundView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
