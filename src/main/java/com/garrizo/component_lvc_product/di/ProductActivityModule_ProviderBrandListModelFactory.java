/*
 * Turns providerBrandListModel into a Dagger Factory. It pulls a BrandListModel from the given
 * Provider and hands it out as BrandListContract.Model.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.BrandListContract;
import com.garrizo.component_lvc_product.ui.mvp.model.BrandListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductActivityModule_ProviderBrandListModelFactory implements Factory<BrandListContract.Model> {
    private final ProductActivityModule module;

    /**
     * Asked once per get call; this factory stores nothing between calls.
     */
    private final Provider<BrandListModel> modelProvider;

    public ProductActivityModule_ProviderBrandListModelFactory(ProductActivityModule module, Provider<BrandListModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    /**
     * A null from the module method throws a NullPointerException with the message shown rather
     * than reaching the presenter.
     */
    @Override
    public BrandListContract.Model get() {
        return Preconditions.checkNotNull(module.providerBrandListModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProductActivityModule_ProviderBrandListModelFactory create(ProductActivityModule module, Provider<BrandListModel> modelProvider) {
        return new ProductActivityModule_ProviderBrandListModelFactory(module, modelProvider);
    }

    /**
     * Static path for callers that already hold the model; it applies the same null check.
     */
    public static BrandListContract.Model proxyProviderBrandListModel(ProductActivityModule instance, BrandListModel model) {
        return Preconditions.checkNotNull(instance.providerBrandListModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
