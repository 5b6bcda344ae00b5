/*
 * Adapts ProductFragmentModule.providerFirstCateProView() to a Factory for
 * FirstCategoryProductContract.View. Each get() reads the module again and turns null into a
 * NullPointerException.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.FirstCategoryProductContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductFragmentModule_ProviderFirstCateProViewFactory implements Factory<FirstCategoryProductContract.View> {
  private final ProductFragmentModule module;

  public ProductFragmentModule_ProviderFirstCateProViewFactory(ProductFragmentModule module) {
    this.module = module;
  }

  @Override
  public FirstCategoryProductContract.View get() {
    // This throws when the module was built with a different View constructor, because the field
    // read by providerFirstCateProView is then null.
    return Preconditions.checkNotNull(
        module.providerFirstCateProView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductFragmentModule_ProviderFirstCateProViewFactory create(
      ProductFragmentModule module) {
    return new ProductFragmentModule_ProviderFirstCateProViewFactory(module);
  }

  /**
   * Static equivalent of get() for callers that have the module instance.
   */
  public static FirstCategoryProductContract.View proxyProviderFirstCateProView(
      ProductFragmentModule instance) {
    return Preconditions.checkNotNull(
        instance.providerFirstCateProView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
