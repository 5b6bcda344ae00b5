/*
 * Dagger Factory for ProductDetailPresenter. It holds model and view providers and, on each get(),
 * builds a new presenter from fresh values of both. create is a static shortcut to the
 * constructor.
 */
package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.garrizo.component_lvc_product.ui.mvp.contract.ProductDetailContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductDetailPresenter_Factory implements Factory<ProductDetailPresenter> {
    private final Provider<ProductDetailContract.Model> modelProvider;

    private final Provider<ProductDetailContract.View> viewProvider;

    public ProductDetailPresenter_Factory(Provider<ProductDetailContract.Model> modelProvider, Provider<ProductDetailContract.View> viewProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public ProductDetailPresenter get() {
        // Nothing is cached, so separate get() calls return separate presenters.
        return new ProductDetailPresenter(modelProvider.get(), viewProvider.get());
    }

    public static ProductDetailPresenter_Factory create(
            Provider<ProductDetailContract.Model> modelProvider, Provider<ProductDetailContract.View> viewProvider) {
        return new ProductDetailPresenter_Factory(modelProvider, viewProvider);
    }
}
