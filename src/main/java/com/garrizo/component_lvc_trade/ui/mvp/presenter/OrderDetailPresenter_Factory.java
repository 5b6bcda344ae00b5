/*
 * Dagger Factory producing OrderDetailPresenter instances; get() calls modelProvider and
 * viewProvider each time and builds a new presenter from their results, so how the model and view
 * are scoped is decided by those providers, not here.
 */
package com.garrizo.component_lvc_trade.ui.mvp.presenter;

import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderDetailContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderDetailPresenter_Factory implements Factory<OrderDetailPresenter> {
    private final Provider<OrderDetailContract.Model> modelProvider;

    private final Provider<OrderDetailContract.View> viewProvider;

    public OrderDetailPresenter_Factory(Provider<OrderDetailContract.Model> modelProvider, Provider<OrderDetailContract.View> viewProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public OrderDetailPresenter get() {
        return new OrderDetailPresenter(modelProvider.get(), viewProvider.get());
    }

    /**
     * Static creator that only wraps the two providers; neither provider is called until get().
     */
    public static OrderDetailPresenter_Factory create(Provider<OrderDetailContract.Model> modelProvider,
                                                      Provider<OrderDetailContract.View> viewProvider) {
        return new OrderDetailPresenter_Factory(modelProvider, viewProvider);
    }
}
