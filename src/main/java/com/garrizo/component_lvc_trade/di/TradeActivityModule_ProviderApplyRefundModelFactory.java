/*
 * Serves ApplyRefundContract.Model by taking an ApplyRefundModel from its provider and passing it
 * through TradeActivityModule.providerApplyRefundModel. The instance path (get) and the static
 * path (proxy) both throw a NullPointerException carrying the fixed message if the module method
 * returns null.
 */
package com.garrizo.component_lvc_trade.di;

import com.garrizo.component_lvc_trade.ui.mvp.contract.ApplyRefundContract;
import com.garrizo.component_lvc_trade.ui.mvp.model.ApplyRefundModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TradeActivityModule_ProviderApplyRefundModelFactory implements Factory<ApplyRefundContract.Model> {
  private final TradeActivityModule module;

  private final Provider<ApplyRefundModel> modelProvider;

  public TradeActivityModule_ProviderApplyRefundModelFactory(
      TradeActivityModule module, Provider<ApplyRefundModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ApplyRefundContract.Model get() {
    // A model is fetched from modelProvider on every get call, so whether each call yields a fresh
    // or a shared instance depends on how that provider is scoped.
    return Preconditions.checkNotNull(
        module.providerApplyRefundModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TradeActivityModule_ProviderApplyRefundModelFactory create(
      TradeActivityModule module, Provider<ApplyRefundModel> modelProvider) {
    return new TradeActivityModule_ProviderApplyRefundModelFactory(module, modelProvider);
  }

  public static ApplyRefundContract.Model proxyProviderApplyRefundModel(
      TradeActivityModule instance, ApplyRefundModel model) {
    return Preconditions.checkNotNull(
        instance.providerApplyRefundModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
