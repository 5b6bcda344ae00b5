/*
 * Dagger Factory for CartPresenter: each get() pulls a Model and a View from the stored providers
 * and passes them to the CartPresenter constructor, with no caching in this class.
 */
package com.garrizo.component_lvc_trade.ui.mvp.presenter;

import com.garrizo.component_lvc_trade.ui.mvp.contract.CartContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartPresenter_Factory implements Factory<CartPresenter> {
    private final Provider<CartContract.Model> modelProvider;

    private final Provider<CartContract.View> viewProvider;

    public CartPresenter_Factory(Provider<CartContract.Model> modelProvider, Provider<CartContract.View> viewProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public CartPresenter get() {
        return new CartPresenter(modelProvider.get(), viewProvider.get());
    }

    /**
     * Builds a factory around the two providers without invoking either one.
     */
    public static CartPresenter_Factory create(Provider<CartContract.Model> modelProvider,
                                               Provider<CartContract.View> viewProvider) {
        return new CartPresenter_Factory(modelProvider, viewProvider);
    }
}
