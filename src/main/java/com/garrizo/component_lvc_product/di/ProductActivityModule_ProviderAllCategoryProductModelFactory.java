/*
 * Wraps providerAllCategoryProductModel as a Dagger Factory. It asks a Provider for the concrete
 * AllCategoryProductModel and returns it typed as the contract Model.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.AllCategoryProductContract;
import com.garrizo.component_lvc_product.ui.mvp.model.AllCategoryProductModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductActivityModule_ProviderAllCategoryProductModelFactory implements Factory<AllCategoryProductContract.Model> {
    private final ProductActivityModule module;

    /**
     * Supplies the concrete model. get asks it once per call, so whether instances repeat depends
     * on this provider.
     */
    private final Provider<AllCategoryProductModel> modelProvider;

    public ProductActivityModule_ProviderAllCategoryProductModelFactory(ProductActivityModule module, Provider<AllCategoryProductModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    /**
     * The model is fetched before the module method runs. A null result from the module throws a
     * NullPointerException instead of being returned.
     */
    @Override
    public AllCategoryProductContract.Model get() {
        return Preconditions.checkNotNull(module.providerAllCategoryProductModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProductActivityModule_ProviderAllCategoryProductModelFactory create(ProductActivityModule module, Provider<AllCategoryProductModel> modelProvider) {
        return new ProductActivityModule_ProviderAllCategoryProductModelFactory(module, modelProvider);
    }

    /**
     * Takes an already-built model, so callers that construct models themselves can skip the
     * Provider.
     */
    public static AllCategoryProductContract.Model proxyProviderAllCategoryProductModel(ProductActivityModule instance, AllCategoryProductModel model) {
        return Preconditions.checkNotNull(instance.providerAllCategoryProductModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
