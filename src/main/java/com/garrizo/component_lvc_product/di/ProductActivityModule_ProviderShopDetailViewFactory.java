/*
 * Adapts ProductActivityModule.providerShopDetailView() to a Factory for ShopDetailContract.View.
 * The module is asked on every get(), and a null view is rejected with a NullPointerException
 * carrying the message below.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.ShopDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductActivityModule_ProviderShopDetailViewFactory implements Factory<ShopDetailContract.View> {
  private final ProductActivityModule module;

  public ProductActivityModule_ProviderShopDetailViewFactory(ProductActivityModule module) {
    this.module = module;
  }

  @Override
  public ShopDetailContract.View get() {
    // Returns the module's current view each time; nothing is stored in the factory.
    return Preconditions.checkNotNull(
        module.providerShopDetailView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductActivityModule_ProviderShopDetailViewFactory create(ProductActivityModule module) {
    return new ProductActivityModule_ProviderShopDetailViewFactory(module);
  }

  /**
   * Static form of get() for code that holds the module instance directly.
   */
  public static ShopDetailContract.View proxyProviderShopDetailView(ProductActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providerShopDetailView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
