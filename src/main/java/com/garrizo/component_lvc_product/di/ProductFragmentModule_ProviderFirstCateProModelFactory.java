/*
 * Supplies FirstCategoryProductContract.Model by drawing a FirstCategoryProductModel from
 * modelProvider and passing it through ProductFragmentModule.providerFirstCateProModel. Both calls
 * repeat on each get(), and a null from the module becomes a NullPointerException instead of an
 * injected null.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.FirstCategoryProductContract;
import com.garrizo.component_lvc_product.ui.mvp.model.FirstCategoryProductModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductFragmentModule_ProviderFirstCateProModelFactory implements Factory<FirstCategoryProductContract.Model> {
  private final ProductFragmentModule module;

  /**
   * Resolved only inside get(), so creating the factory does not build the model.
   */
  private final Provider<FirstCategoryProductModel> modelProvider;

  public ProductFragmentModule_ProviderFirstCateProModelFactory(ProductFragmentModule module,
      Provider<FirstCategoryProductModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public FirstCategoryProductContract.Model get() {
    // The provider runs before the module method, so any failure while building the model surfaces
    // first.
    return Preconditions.checkNotNull(
        module.providerFirstCateProModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductFragmentModule_ProviderFirstCateProModelFactory create(
      ProductFragmentModule module, Provider<FirstCategoryProductModel> modelProvider) {
    return new ProductFragmentModule_ProviderFirstCateProModelFactory(module, modelProvider);
  }

  /**
   * Takes an existing model directly, bypassing the provider, and keeps the same null check.
   */
  public static FirstCategoryProductContract.Model proxyProviderFirstCateProModel(
      ProductFragmentModule instance, FirstCategoryProductModel model) {
    return Preconditions.checkNotNull(
        instance.providerFirstCateProModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
