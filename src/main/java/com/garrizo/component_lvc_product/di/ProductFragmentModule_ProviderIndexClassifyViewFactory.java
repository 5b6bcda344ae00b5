/*
 * Supplies the IndexClassifyContract.View from ProductFragmentModule.providerIndexClassifyView(),
 * either through a Factory instance whose get() asks the module again on every call, or through
 * the static proxy that takes a module directly. Both paths turn a null result into a
 * NullPointerException carrying the @Provides message.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.IndexClassifyContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductFragmentModule_ProviderIndexClassifyViewFactory implements Factory<IndexClassifyContract.View> {
  private final ProductFragmentModule module;

  public ProductFragmentModule_ProviderIndexClassifyViewFactory(ProductFragmentModule module) {
    this.module = module;
  }

  @Override
  public IndexClassifyContract.View get() {  
    return Preconditions.checkNotNull(
        module.providerIndexClassifyView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the module; the view is not requested until get() runs.
   */
  public static ProductFragmentModule_ProviderIndexClassifyViewFactory create(ProductFragmentModule module) {  
      return new ProductFragmentModule_ProviderIndexClassifyViewFactory(module);
  }

  public static IndexClassifyContract.View proxyProviderIndexClassifyView(ProductFragmentModule instance) {  
    return Preconditions.checkNotNull(
        instance.providerIndexClassifyView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
