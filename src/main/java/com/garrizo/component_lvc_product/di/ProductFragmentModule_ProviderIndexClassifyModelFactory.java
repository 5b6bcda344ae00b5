/*
 * Supplies IndexClassifyContract.Model by drawing an IndexClassifyModel from modelProvider and
 * handing it to ProductFragmentModule.providerIndexClassifyModel. Both steps run on each get(),
 * and a null result is turned into a NullPointerException rather than injected.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.IndexClassifyContract;
import com.garrizo.component_lvc_product.ui.mvp.model.IndexClassifyModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductFragmentModule_ProviderIndexClassifyModelFactory implements Factory<IndexClassifyContract.Model> {
  private final ProductFragmentModule module;

  /**
   * Queried only when get() is called, so the model is built no earlier than first use.
   */
  private final Provider<IndexClassifyModel> modelProvider;

  public ProductFragmentModule_ProviderIndexClassifyModelFactory(ProductFragmentModule module,
      Provider<IndexClassifyModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public IndexClassifyContract.Model get() {
    // The provider is called before the module, so an exception from building IndexClassifyModel
    // escapes first.
    return Preconditions.checkNotNull(
        module.providerIndexClassifyModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductFragmentModule_ProviderIndexClassifyModelFactory create(
      ProductFragmentModule module, Provider<IndexClassifyModel> modelProvider) {
    return new ProductFragmentModule_ProviderIndexClassifyModelFactory(module, modelProvider);
  }

  /**
   * Takes an already built IndexClassifyModel instead of the provider and applies the same null
   * check as get().
   */
  public static IndexClassifyContract.Model proxyProviderIndexClassifyModel(
      ProductFragmentModule instance, IndexClassifyModel model) {
    return Preconditions.checkNotNull(
        instance.providerIndexClassifyModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
