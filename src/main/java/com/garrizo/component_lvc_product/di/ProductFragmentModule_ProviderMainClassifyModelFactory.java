/*
 * Turns a MainClassifyModel into the MainClassifyContract.Model by handing it to
 * ProductFragmentModule.providerMainClassifyModel. get() first pulls a model from modelProvider
 * and then passes it to the module, so the provider is asked again on every get(). The static
 * proxy skips the provider and takes the model as an argument. On either path, a null from the
 * module throws a NullPointerException.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.MainClassifyContract;
import com.garrizo.component_lvc_product.ui.mvp.model.MainClassifyModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductFragmentModule_ProviderMainClassifyModelFactory implements Factory<MainClassifyContract.Model> {
  private final ProductFragmentModule module;

  /**
   * Source of the concrete model fed to the module; it is not called until get() runs.
   */
  private final Provider<MainClassifyModel> modelProvider;

  public ProductFragmentModule_ProviderMainClassifyModelFactory(
      ProductFragmentModule module, Provider<MainClassifyModel> modelProvider) {  
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MainClassifyContract.Model get() {  
    return Preconditions.checkNotNull(
        module.providerMainClassifyModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductFragmentModule_ProviderMainClassifyModelFactory create(ProductFragmentModule module, Provider<MainClassifyModel> modelProvider) {  
      return new ProductFragmentModule_ProviderMainClassifyModelFactory(module, modelProvider);
  }

  public static MainClassifyContract.Model proxyProviderMainClassifyModel(ProductFragmentModule instance, MainClassifyModel model) {  
    return Preconditions.checkNotNull(
        instance.providerMainClassifyModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
