/*
 * Dagger Factory for GiftListPresenter. It keeps a model Provider and a view Provider and, on
 * every get(), pulls a fresh value from each and returns a new presenter. create is a static
 * shortcut to the constructor.
 */
package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.garrizo.component_lvc_product.ui.mvp.contract.GiftListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftListPresenter_Factory implements Factory<GiftListPresenter> {
    private final Provider<GiftListContract.Model> modelProvider;

    private final Provider<GiftListContract.View> viewProvider;

    public GiftListPresenter_Factory(Provider<GiftListContract.Model> modelProvider, Provider<GiftListContract.View> viewProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public GiftListPresenter get() {
        // No instance is cached, so two get() calls give two presenters unless the providers
        // themselves return shared objects.
        return new GiftListPresenter(modelProvider.get(), viewProvider.get());
    }

    public static GiftListPresenter_Factory create(
            Provider<GiftListContract.Model> modelProvider, Provider<GiftListContract.View> viewProvider) {
        return new GiftListPresenter_Factory(modelProvider, viewProvider);
    }
}
