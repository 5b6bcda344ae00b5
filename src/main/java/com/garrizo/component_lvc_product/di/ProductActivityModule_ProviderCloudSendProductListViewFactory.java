/*
 * Adapts providerCloudSendProductListView to Dagger's Factory interface, handing out the
 * CloudSendProductContract.View held by one module.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.CloudSendProductContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductActivityModule_ProviderCloudSendProductListViewFactory implements Factory<CloudSendProductContract.View> {
    private final ProductActivityModule module;

    public ProductActivityModule_ProviderCloudSendProductListViewFactory(ProductActivityModule module) {
        this.module = module;
    }

    /**
     * Fails with a NullPointerException when the module's cloudSendView field was never set by its
     * constructor.
     */
    @Override
    public CloudSendProductContract.View get() {
        return Preconditions.checkNotNull(module.providerCloudSendProductListView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProductActivityModule_ProviderCloudSendProductListViewFactory create(ProductActivityModule module) {
        return new ProductActivityModule_ProviderCloudSendProductListViewFactory(module);
    }

    /**
     * Same lookup and null check as get, but for a module passed in as an argument, with no
     * factory object.
     */
    public static CloudSendProductContract.View proxyProviderCloudSendProductListView(ProductActivityModule instance) {
        return Preconditions.checkNotNull(instance.providerCloudSendProductListView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
