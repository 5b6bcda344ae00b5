/*
 * Supplies ProductDetailContract.Model by drawing a ProductDetailModel from modelProvider and
 * passing it to ProductActivityModule.providerProductDetailModel. Each get() repeats both steps,
 * and a null from the module is rejected with a NullPointerException.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.ProductDetailContract;
import com.garrizo.component_lvc_product.ui.mvp.model.ProductDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductActivityModule_ProviderProductDetailModelFactory implements Factory<ProductDetailContract.Model> {
  private final ProductActivityModule module;

  /**
   * Its own binding decides whether repeated get() calls share one ProductDetailModel.
   */
  private final Provider<ProductDetailModel> modelProvider;

  public ProductActivityModule_ProviderProductDetailModelFactory(ProductActivityModule module,
      Provider<ProductDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ProductDetailContract.Model get() {
    // The order is provider first, module second. An exception from building ProductDetailModel
    // escapes before the module method runs.
    return Preconditions.checkNotNull(
        module.providerProductDetailModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductActivityModule_ProviderProductDetailModelFactory create(ProductActivityModule module,
      Provider<ProductDetailModel> modelProvider) {
    return new ProductActivityModule_ProviderProductDetailModelFactory(module, modelProvider);
  }

  /**
   * Same null-checked module call, fed with a caller-supplied model instead of the provider.
   */
  public static ProductDetailContract.Model proxyProviderProductDetailModel(ProductActivityModule instance,
      ProductDetailModel model) {
    return Preconditions.checkNotNull(
        instance.providerProductDetailModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
