/*
 * Serves CartContract.Model by taking a CartModel from its provider and passing it through
 * TradeFragmentModule.providerCartModel. Both get and the static proxy reject a null return with a
 * NullPointerException that carries the fixed message.
 */
package com.garrizo.component_lvc_trade.di;

import com.garrizo.component_lvc_trade.ui.mvp.contract.CartContract;
import com.garrizo.component_lvc_trade.ui.mvp.model.CartModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TradeFragmentModule_ProviderCartModelFactory implements Factory<CartContract.Model> {
  private final TradeFragmentModule module;

  private final Provider<CartModel> modelProvider;

  public TradeFragmentModule_ProviderCartModelFactory(
      TradeFragmentModule module, Provider<CartModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CartContract.Model get() {
    // modelProvider is asked on every call, so whether a cart model is reused depends on that
    // provider's scope. The module method only changes the static type.
    return Preconditions.checkNotNull(
        module.providerCartModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TradeFragmentModule_ProviderCartModelFactory create(
      TradeFragmentModule module, Provider<CartModel> modelProvider) {
    return new TradeFragmentModule_ProviderCartModelFactory(module, modelProvider);
  }

  /**
   * Accepts a ready CartModel instead of a Provider and applies the same null check as get.
   */
  public static CartContract.Model proxyProviderCartModel(
      TradeFragmentModule instance, CartModel model) {
    return Preconditions.checkNotNull(
        instance.providerCartModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
