/*
 * Exposes providerBrandListView as a Dagger Factory, returning the BrandListContract.View stored
 * in one module.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.BrandListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductActivityModule_ProviderBrandListViewFactory implements Factory<BrandListContract.View> {
    private final ProductActivityModule module;

    public ProductActivityModule_ProviderBrandListViewFactory(ProductActivityModule module) {
        this.module = module;
    }

    /**
     * Null arises only when the module was constructed with another view type; that case throws
     * here.
     */
    @Override
    public BrandListContract.View get() {
        return Preconditions.checkNotNull(module.providerBrandListView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProductActivityModule_ProviderBrandListViewFactory create(ProductActivityModule module) {
        return new ProductActivityModule_ProviderBrandListViewFactory(module);
    }

    /**
     * Static equivalent of get for a module instance passed in directly.
     */
    public static BrandListContract.View proxyProviderBrandListView(ProductActivityModule instance) {
        return Preconditions.checkNotNull(instance.providerBrandListView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
