/*
 * Adapts ProductFragmentModule.providerIndexCategoryListView() to a Factory for
 * MainIndexContract.View. Every get() asks the module again and rejects null with a
 * NullPointerException.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.MainIndexContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductFragmentModule_ProviderIndexCategoryListViewFactory implements Factory<MainIndexContract.View> {
  private final ProductFragmentModule module;

  public ProductFragmentModule_ProviderIndexCategoryListViewFactory(ProductFragmentModule module) {
    this.module = module;
  }

  @Override
  public MainIndexContract.View get() {
    // This fails unless the module was constructed with a MainIndexContract.View, since the other
    // constructors leave that field null.
    return Preconditions.checkNotNull(
        module.providerIndexCategoryListView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductFragmentModule_ProviderIndexCategoryListViewFactory create(
      ProductFragmentModule module) {
    return new ProductFragmentModule_ProviderIndexCategoryListViewFactory(module);
  }

  /**
   * Gives holders of the module the same checked lookup without a factory.
   */
  public static MainIndexContract.View proxyProviderIndexCategoryListView(
      ProductFragmentModule instance) {
    return Preconditions.checkNotNull(
        instance.providerIndexCategoryListView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
