/*
 * Presents providerCloudSendProductModel as a Dagger Factory. It fetches a CloudSendProductModel
 * from its Provider and returns it as the contract Model interface.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.CloudSendProductContract;
import com.garrizo.component_lvc_product.ui.mvp.model.CloudSendProductModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductActivityModule_ProviderCloudSendProductModelFactory implements Factory<CloudSendProductContract.Model> {
    private final ProductActivityModule module;

    /**
     * Consulted on every get call; this factory keeps no model of its own.
     */
    private final Provider<CloudSendProductModel> modelProvider;

    public ProductActivityModule_ProviderCloudSendProductModelFactory(ProductActivityModule module, Provider<CloudSendProductModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    /**
     * The provider runs first, then the module method. A null from the module throws a
     * NullPointerException with the message shown.
     */
    @Override
    public CloudSendProductContract.Model get() {
        return Preconditions.checkNotNull(module.providerCloudSendProductModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProductActivityModule_ProviderCloudSendProductModelFactory create(ProductActivityModule module, Provider<CloudSendProductModel> modelProvider) {
        return new ProductActivityModule_ProviderCloudSendProductModelFactory(module, modelProvider);
    }

    /**
     * Lets a caller that already has a CloudSendProductModel bind it without a Provider, under the
     * same null check.
     */
    public static CloudSendProductContract.Model proxyProviderCloudSendProductModel(ProductActivityModule instance, CloudSendProductModel model) {
        return Preconditions.checkNotNull(instance.providerCloudSendProductModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
