/*
 * Supplies the MainClassifyContract.View from ProductFragmentModule.providerMainClassifyView(),
 * either through a Factory instance whose get() asks the module again on every call, or through
 * the static proxy that takes a module directly. Both paths turn a null result into a
 * NullPointerException carrying the @Provides message.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.MainClassifyContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductFragmentModule_ProviderMainClassifyViewFactory implements Factory<MainClassifyContract.View> {
  private final ProductFragmentModule module;

  public ProductFragmentModule_ProviderMainClassifyViewFactory(ProductFragmentModule module) {
    this.module = module;
  }

  @Override
  public MainClassifyContract.View get() {  
    return Preconditions.checkNotNull(
        module.providerMainClassifyView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the module; the view is not requested until get() runs.
   */
  public static ProductFragmentModule_ProviderMainClassifyViewFactory create(ProductFragmentModule module) {  
      return new ProductFragmentModule_ProviderMainClassifyViewFactory(module);
  }

  public static MainClassifyContract.View proxyProviderMainClassifyView(ProductFragmentModule instance) {  
    return Preconditions.checkNotNull(
        instance.providerMainClassifyView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
