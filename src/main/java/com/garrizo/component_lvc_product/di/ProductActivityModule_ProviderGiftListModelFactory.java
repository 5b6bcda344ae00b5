/*
 * Exposes providerGiftListModel as a Dagger Factory. It draws a GiftListModel from a Provider and
 * returns it typed as GiftListContract.Model.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.GiftListContract;
import com.garrizo.component_lvc_product.ui.mvp.model.GiftListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductActivityModule_ProviderGiftListModelFactory implements Factory<GiftListContract.Model> {
    private final ProductActivityModule module;

    /**
     * Queried once for each get; nothing is stored between calls.
     */
    private final Provider<GiftListModel> modelProvider;

    public ProductActivityModule_ProviderGiftListModelFactory(ProductActivityModule module, Provider<GiftListModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    /**
     * A null from the module method throws a NullPointerException rather than being returned.
     */
    @Override
    public GiftListContract.Model get() {
        return Preconditions.checkNotNull(module.providerGiftListModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProductActivityModule_ProviderGiftListModelFactory create(ProductActivityModule module, Provider<GiftListModel> modelProvider) {
        return new ProductActivityModule_ProviderGiftListModelFactory(module, modelProvider);
    }

    /**
     * Static route for a model the caller already built, with the same null check.
     */
    public static GiftListContract.Model proxyProviderGiftListModel(ProductActivityModule instance, GiftListModel model) {
        return Preconditions.checkNotNull(instance.providerGiftListModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
