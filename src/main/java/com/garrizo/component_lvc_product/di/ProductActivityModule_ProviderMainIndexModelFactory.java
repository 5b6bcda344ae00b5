/*
 * Supplies MainIndexContract.Model by taking a MainIndexModel from modelProvider and passing it
 * through ProductActivityModule.providerMainIndexModel. The dependency is resolved again on every
 * get(), and the module's result is null-checked before it is handed out.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.MainIndexContract;
import com.garrizo.component_lvc_product.ui.mvp.model.MainIndexModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductActivityModule_ProviderMainIndexModelFactory implements Factory<MainIndexContract.Model> {
  private final ProductActivityModule module;

  /**
   * This is where the concrete model comes from. Its own binding decides whether each get() yields
   * a new or a shared MainIndexModel.
   */
  private final Provider<MainIndexModel> modelProvider;

  public ProductActivityModule_ProviderMainIndexModelFactory(ProductActivityModule module,
      Provider<MainIndexModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MainIndexContract.Model get() {
    // modelProvider.get() runs first, so a failure while building the model surfaces before the
    // module method is reached.
    return Preconditions.checkNotNull(
        module.providerMainIndexModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductActivityModule_ProviderMainIndexModelFactory create(ProductActivityModule module,
      Provider<MainIndexModel> modelProvider) {
    return new ProductActivityModule_ProviderMainIndexModelFactory(module, modelProvider);
  }

  /**
   * Takes a model that is already built instead of a Provider, and applies the same null check as
   * get().
   */
  public static MainIndexContract.Model proxyProviderMainIndexModel(ProductActivityModule instance,
      MainIndexModel model) {
    return Preconditions.checkNotNull(
        instance.providerMainIndexModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
