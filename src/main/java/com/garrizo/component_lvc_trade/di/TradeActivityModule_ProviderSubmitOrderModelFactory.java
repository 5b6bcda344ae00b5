/*
 * Serves SubmitOrderContract.Model by pulling a SubmitOrderModel from its provider and passing it
 * through TradeActivityModule.providerSubmitOrderModel. Both get and the static proxy throw a
 * NullPointerException carrying the fixed message when that method returns null.
 */
package com.garrizo.component_lvc_trade.di;

import com.garrizo.component_lvc_trade.ui.mvp.contract.SubmitOrderContract;
import com.garrizo.component_lvc_trade.ui.mvp.model.SubmitOrderModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TradeActivityModule_ProviderSubmitOrderModelFactory implements Factory<SubmitOrderContract.Model> {
  private final TradeActivityModule module;

  private final Provider<SubmitOrderModel> modelProvider;

  public TradeActivityModule_ProviderSubmitOrderModelFactory(
      TradeActivityModule module, Provider<SubmitOrderModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SubmitOrderContract.Model get() {
    // Each get asks modelProvider again, so sharing between calls depends on the provider's scope.
    // The module method only exposes the model under SubmitOrderContract.Model.
    return Preconditions.checkNotNull(
        module.providerSubmitOrderModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TradeActivityModule_ProviderSubmitOrderModelFactory create(
      TradeActivityModule module, Provider<SubmitOrderModel> modelProvider) {
    return new TradeActivityModule_ProviderSubmitOrderModelFactory(module, modelProvider);
  }

  /**
   * Bypasses the Provider by taking a model directly, with the same null check as get.
   */
  public static SubmitOrderContract.Model proxyProviderSubmitOrderModel(
      TradeActivityModule instance, SubmitOrderModel model) {
    return Preconditions.checkNotNull(
        instance.providerSubmitOrderModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
