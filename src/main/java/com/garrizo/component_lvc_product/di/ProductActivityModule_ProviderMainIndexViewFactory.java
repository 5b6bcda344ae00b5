/*
 * Adapts ProductActivityModule.providerMainIndexView() to a Factory for MainIndexContract.View.
 * Each get() calls the module afresh and turns a null result into a NullPointerException with the
 * message below.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.MainIndexContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductActivityModule_ProviderMainIndexViewFactory implements Factory<MainIndexContract.View> {
  private final ProductActivityModule module;

  public ProductActivityModule_ProviderMainIndexViewFactory(ProductActivityModule module) {
    this.module = module;
  }

  @Override
  public MainIndexContract.View get() {
    // Without this check a null view would reach the injected presenter and fail later, far from
    // its cause.
    return Preconditions.checkNotNull(
        module.providerMainIndexView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductActivityModule_ProviderMainIndexViewFactory create(ProductActivityModule module) {
    return new ProductActivityModule_ProviderMainIndexViewFactory(module);
  }

  /**
   * Static form of get() for callers that hold only the module instance.
   */
  public static MainIndexContract.View proxyProviderMainIndexView(ProductActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providerMainIndexView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
