/*
 * Supplies ShopDetailContract.Model by taking a ShopDetailModel from modelProvider and passing it
 * through ProductActivityModule.providerShopDetailModel. Both lookups happen on every get(), and a
 * null result from the module ends in a NullPointerException.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.ShopDetailContract;
import com.garrizo.component_lvc_product.ui.mvp.model.ShopDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductActivityModule_ProviderShopDetailModelFactory implements Factory<ShopDetailContract.Model> {
  private final ProductActivityModule module;

  /**
   * Queried only when get() runs, so creating the factory builds no ShopDetailModel.
   */
  private final Provider<ShopDetailModel> modelProvider;

  public ProductActivityModule_ProviderShopDetailModelFactory(ProductActivityModule module,
      Provider<ShopDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ShopDetailContract.Model get() {
    // The provider is called before the module, so errors from constructing the model appear
    // first.
    return Preconditions.checkNotNull(
        module.providerShopDetailModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductActivityModule_ProviderShopDetailModelFactory create(ProductActivityModule module,
      Provider<ShopDetailModel> modelProvider) {
    return new ProductActivityModule_ProviderShopDetailModelFactory(module, modelProvider);
  }

  /**
   * Accepts a ready ShopDetailModel in place of the provider and applies the identical null check.
   */
  public static ShopDetailContract.Model proxyProviderShopDetailModel(ProductActivityModule instance,
      ShopDetailModel model) {
    return Preconditions.checkNotNull(
        instance.providerShopDetailModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
