/*
 * Dagger Factory for MainClassifyPresenter. It keeps a model Provider and a view Provider, and
 * each get() builds a new presenter from fresh values of both. create is a static shortcut to the
 * constructor.
 */
package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.garrizo.component_lvc_product.ui.mvp.contract.MainClassifyContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainClassifyPresenter_Factory implements Factory<MainClassifyPresenter> {
    private final Provider<MainClassifyContract.Model> modelProvider;

    private final Provider<MainClassifyContract.View> viewProvider;

    public MainClassifyPresenter_Factory(Provider<MainClassifyContract.Model> modelProvider, Provider<MainClassifyContract.View> viewProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public MainClassifyPresenter get() {
        // Each call asks both providers again, so this factory shares no presenter between
        // callers.
        return new MainClassifyPresenter(modelProvider.get(), viewProvider.get());
    }

    public static MainClassifyPresenter_Factory create(
            Provider<MainClassifyContract.Model> modelProvider, Provider<MainClassifyContract.View> viewProvider) {
        return new MainClassifyPresenter_Factory(modelProvider, viewProvider);
    }
}
