/*
 * Adapts ProductActivityModule.providerProductDetailView() to a Factory for
 * ProductDetailContract.View. The module is queried on every get(), and a null view is turned into
 * a NullPointerException with the message below.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.ProductDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductActivityModule_ProviderProductDetailViewFactory implements Factory<ProductDetailContract.View> {
  private final ProductActivityModule module;

  public ProductActivityModule_ProviderProductDetailViewFactory(ProductActivityModule module) {
    this.module = module;
  }

  @Override
  public ProductDetailContract.View get() {
    // No caching happens here. If the module's view changes between calls, later get() calls see
    // the new value.
    return Preconditions.checkNotNull(
        module.providerProductDetailView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductActivityModule_ProviderProductDetailViewFactory create(ProductActivityModule module) {
    return new ProductActivityModule_ProviderProductDetailViewFactory(module);
  }

  /**
   * Static equivalent of get() that needs only a module instance.
   */
  public static ProductDetailContract.View proxyProviderProductDetailView(ProductActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providerProductDetailView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
