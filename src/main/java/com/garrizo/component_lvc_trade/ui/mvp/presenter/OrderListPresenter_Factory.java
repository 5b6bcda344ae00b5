/*
 * Dagger Factory for OrderListPresenter that keeps a Model provider and a View provider and, on
 * every get(), builds a new presenter from fresh values of both.
 */
package com.garrizo.component_lvc_trade.ui.mvp.presenter;

import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderListPresenter_Factory implements Factory<OrderListPresenter> {
    private final Provider<OrderListContract.Model> modelProvider;

    private final Provider<OrderListContract.View> viewProvider;

    public OrderListPresenter_Factory(Provider<OrderListContract.Model> modelProvider, Provider<OrderListContract.View> viewProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public OrderListPresenter get() {
        return new OrderListPresenter(modelProvider.get(), viewProvider.get());
    }

    /**
     * Wraps the given providers in a new factory without calling them, so creating the factory
     * obtains no model or view.
     */
    public static OrderListPresenter_Factory create(Provider<OrderListContract.Model> modelProvider,
                                                    Provider<OrderListContract.View> viewProvider) {
        return new OrderListPresenter_Factory(modelProvider, viewProvider);
    }
}
