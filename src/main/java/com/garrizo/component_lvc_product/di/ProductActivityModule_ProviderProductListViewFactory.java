/*
 * Adapts ProductActivityModule.providerProductListView() to a Factory for
 * ThirdCategoryProductListContract.View. Each get() calls the module again and refuses a null
 * result by throwing NullPointerException.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.ThirdCategoryProductListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductActivityModule_ProviderProductListViewFactory implements Factory<ThirdCategoryProductListContract.View> {
  private final ProductActivityModule module;

  public ProductActivityModule_ProviderProductListViewFactory(ProductActivityModule module) {
    this.module = module;
  }

  @Override
  public ThirdCategoryProductListContract.View get() {
    // The check makes a missing view fail here, at injection, instead of at first use in the
    // presenter.
    return Preconditions.checkNotNull(
        module.providerProductListView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module; the view is not read until get() is called.
   */
  public static ProductActivityModule_ProviderProductListViewFactory create(ProductActivityModule module) {
    return new ProductActivityModule_ProviderProductListViewFactory(module);
  }

  /**
   * Performs the same checked call as get() for callers that have the module but no factory.
   */
  public static ThirdCategoryProductListContract.View proxyProviderProductListView(
      ProductActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providerProductListView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
