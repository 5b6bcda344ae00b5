/*
 * Supplies MainIndexContract.Model by pulling a MainIndexModel from modelProvider and passing it
 * to ProductFragmentModule.providerIndexCategoryListModel. The lookup is repeated on every get(),
 * and the module's return value is null-checked.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.MainIndexContract;
import com.garrizo.component_lvc_product.ui.mvp.model.MainIndexModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductFragmentModule_ProviderIndexCategoryListModelFactory implements Factory<MainIndexContract.Model> {
  private final ProductFragmentModule module;

  /**
   * Whether repeated calls share one MainIndexModel depends on that model's own binding.
   */
  private final Provider<MainIndexModel> modelProvider;

  public ProductFragmentModule_ProviderIndexCategoryListModelFactory(ProductFragmentModule module,
      Provider<MainIndexModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MainIndexContract.Model get() {
    // The model is resolved first; a null return from the module then fails with a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providerIndexCategoryListModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductFragmentModule_ProviderIndexCategoryListModelFactory create(
      ProductFragmentModule module, Provider<MainIndexModel> modelProvider) {
    return new ProductFragmentModule_ProviderIndexCategoryListModelFactory(module, modelProvider);
  }

  /**
   * Same null-checked module call, fed with a caller-supplied MainIndexModel.
   */
  public static MainIndexContract.Model proxyProviderIndexCategoryListModel(
      ProductFragmentModule instance, MainIndexModel model) {
    return Preconditions.checkNotNull(
        instance.providerIndexCategoryListModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
