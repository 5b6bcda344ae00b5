/*
 * Wraps ProductActivityModule.providerAllCategoryProductListView as a Dagger Factory that returns
 * the view held by one module instance.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.AllCategoryProductContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductActivityModule_ProviderAllCategoryProductListViewFactory implements Factory<AllCategoryProductContract.View> {
    private final ProductActivityModule module;

    public ProductActivityModule_ProviderAllCategoryProductListViewFactory(ProductActivityModule module) {
        this.module = module;
    }

    /**
     * Throws a NullPointerException with this message when the module was built with a different
     * view, because the field is then null.
     */
    @Override
    public AllCategoryProductContract.View get() {
        return Preconditions.checkNotNull(module.providerAllCategoryProductListView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProductActivityModule_ProviderAllCategoryProductListViewFactory create(ProductActivityModule module) {
        return new ProductActivityModule_ProviderAllCategoryProductListViewFactory(module);
    }

    /**
     * Static form for callers that already hold a module; it runs the same null check without
     * creating a factory.
     */
    public static AllCategoryProductContract.View proxyProviderAllCategoryProductListView(ProductActivityModule instance) {
        return Preconditions.checkNotNull(instance.providerAllCategoryProductListView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
