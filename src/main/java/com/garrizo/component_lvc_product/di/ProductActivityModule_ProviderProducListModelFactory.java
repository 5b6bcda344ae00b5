/*
 * Supplies ThirdCategoryProductListContract.Model by pulling a ThirdCategoryProductListModel from
 * modelProvider and handing it to ProductActivityModule.providerProducListModel. Resolution is
 * lazy, happening on each get(), and the module's return value must not be null.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.ThirdCategoryProductListContract;
import com.garrizo.component_lvc_product.ui.mvp.model.ThirdCategoryProductListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductActivityModule_ProviderProducListModelFactory implements Factory<ThirdCategoryProductListContract.Model> {
  private final ProductActivityModule module;

  /**
   * Resolved only inside get(), so building this factory does not construct the model.
   */
  private final Provider<ThirdCategoryProductListModel> modelProvider;

  public ProductActivityModule_ProviderProducListModelFactory(ProductActivityModule module,
      Provider<ThirdCategoryProductListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ThirdCategoryProductListContract.Model get() {
    // The model is obtained first, then passed to the module. If the module returns null, a
    // NullPointerException with the message below is thrown rather than returning null.
    return Preconditions.checkNotNull(
        module.providerProducListModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the module and the provider without calling either one.
   */
  public static ProductActivityModule_ProviderProducListModelFactory create(ProductActivityModule module,
      Provider<ThirdCategoryProductListModel> modelProvider) {
    return new ProductActivityModule_ProviderProducListModelFactory(module, modelProvider);
  }

  /**
   * Takes an existing ThirdCategoryProductListModel directly and skips the provider, with the same
   * null check.
   */
  public static ThirdCategoryProductListContract.Model proxyProviderProducListModel(ProductActivityModule instance,
      ThirdCategoryProductListModel model) {
    return Preconditions.checkNotNull(
        instance.providerProducListModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
