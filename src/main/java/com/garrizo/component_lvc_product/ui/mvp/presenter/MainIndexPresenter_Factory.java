/*
 * Dagger Factory for MainIndexPresenter. It keeps model and view providers and builds a new
 * presenter from fresh provider values each time get() is called. create is a static shortcut to
 * the constructor.
 */
package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.garrizo.component_lvc_product.ui.mvp.contract.MainIndexContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainIndexPresenter_Factory implements Factory<MainIndexPresenter> {
    private final Provider<MainIndexContract.Model> modelProvider;

    private final Provider<MainIndexContract.View> viewProvider;

    public MainIndexPresenter_Factory(Provider<MainIndexContract.Model> modelProvider, Provider<MainIndexContract.View> viewProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public MainIndexPresenter get() {
        // Model first, view second, in the order the presenter's injected constructor declares
        // them.
        return new MainIndexPresenter(modelProvider.get(), viewProvider.get());
    }

    public static MainIndexPresenter_Factory create(
            Provider<MainIndexContract.Model> modelProvider, Provider<MainIndexContract.View> viewProvider) {
        return new MainIndexPresenter_Factory(modelProvider, viewProvider);
    }
}
