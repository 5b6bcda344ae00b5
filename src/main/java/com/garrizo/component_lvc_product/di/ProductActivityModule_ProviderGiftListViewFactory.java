/*
 * Adapts ProductActivityModule.providerGiftListView() to a Factory for GiftListContract.View.
 * Every get() asks the module again, and a null result becomes a NullPointerException carrying the
 * message below instead of being injected.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.GiftListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductActivityModule_ProviderGiftListViewFactory implements Factory<GiftListContract.View> {
  private final ProductActivityModule module;

  public ProductActivityModule_ProviderGiftListViewFactory(ProductActivityModule module) {
    this.module = module;
  }

  @Override
  public GiftListContract.View get() {
    // Nothing is cached here, so each call returns whatever the module returns at that moment.
    return Preconditions.checkNotNull(
        module.providerGiftListView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductActivityModule_ProviderGiftListViewFactory create(ProductActivityModule module) {
    return new ProductActivityModule_ProviderGiftListViewFactory(module);
  }

  /**
   * Gives callers that hold a module instance but no factory the same null-checked call.
   */
  public static GiftListContract.View proxyProviderGiftListView(ProductActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providerGiftListView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
