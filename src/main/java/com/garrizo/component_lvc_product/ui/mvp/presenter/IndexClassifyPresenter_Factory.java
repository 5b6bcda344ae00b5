/*
 * Dagger Factory for IndexClassifyPresenter. It stores the model and view providers and builds a
 * new presenter from fresh provider values on each get() call. create is a static shortcut to the
 * constructor.
 */
package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.garrizo.component_lvc_product.ui.mvp.contract.IndexClassifyContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IndexClassifyPresenter_Factory implements Factory<IndexClassifyPresenter> {
    private final Provider<IndexClassifyContract.Model> modelProvider;

    private final Provider<IndexClassifyContract.View> viewProvider;

    public IndexClassifyPresenter_Factory(Provider<IndexClassifyContract.Model> modelProvider, Provider<IndexClassifyContract.View> viewProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public IndexClassifyPresenter get() {
        // Argument order matters: the model provider's value goes first and the view's second,
        // matching the presenter constructor.
        return new IndexClassifyPresenter(modelProvider.get(), viewProvider.get());
    }

    public static IndexClassifyPresenter_Factory create(
            Provider<IndexClassifyContract.Model> modelProvider, Provider<IndexClassifyContract.View> viewProvider) {
        return new IndexClassifyPresenter_Factory(modelProvider, viewProvider);
    }
}
