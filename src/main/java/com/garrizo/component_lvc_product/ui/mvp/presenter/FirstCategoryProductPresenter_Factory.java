/*
 * Dagger Factory for FirstCategoryProductPresenter. It holds one Provider for the model and one
 * for the view and builds a presenter from them on demand. create is a static shortcut to the
 * constructor. Each get() call asks both providers again and returns a new presenter, so this
 * class caches nothing itself.
 */
package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.garrizo.component_lvc_product.ui.mvp.contract.FirstCategoryProductContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirstCategoryProductPresenter_Factory implements Factory<FirstCategoryProductPresenter> {
    private final Provider<FirstCategoryProductContract.Model> modelProvider;

    private final Provider<FirstCategoryProductContract.View> viewProvider;

    public FirstCategoryProductPresenter_Factory(Provider<FirstCategoryProductContract.Model> modelProvider, Provider<FirstCategoryProductContract.View> viewProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public FirstCategoryProductPresenter get() {
        // Arguments are fetched in constructor order, model first and view second, matching the
        // presenter's injected constructor.
        return new FirstCategoryProductPresenter(modelProvider.get(), viewProvider.get());
    }

    public static FirstCategoryProductPresenter_Factory create(
            Provider<FirstCategoryProductContract.Model> modelProvider,
            Provider<FirstCategoryProductContract.View> viewProvider) {
        return new FirstCategoryProductPresenter_Factory(modelProvider, viewProvider);
    }
}
