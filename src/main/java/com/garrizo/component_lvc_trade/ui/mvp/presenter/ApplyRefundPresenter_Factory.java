/*
 * Dagger Factory that builds ApplyRefundPresenter from two providers, one for the contract's Model
 * and one for its View. Nothing is cached here: each get() asks both providers again and
 * constructs a new presenter, so whether model or view instances are shared depends on the
 * providers passed in.
 */
package com.garrizo.component_lvc_trade.ui.mvp.presenter;

import com.garrizo.component_lvc_trade.ui.mvp.contract.ApplyRefundContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplyRefundPresenter_Factory implements Factory<ApplyRefundPresenter> {
    private final Provider<ApplyRefundContract.Model> modelProvider;

    private final Provider<ApplyRefundContract.View> viewProvider;

    public ApplyRefundPresenter_Factory(Provider<ApplyRefundContract.Model> modelProvider, Provider<ApplyRefundContract.View> viewProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public ApplyRefundPresenter get() {
        return new ApplyRefundPresenter(modelProvider.get(), viewProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor; it stores the providers without calling
     * them, so no model or view is obtained until get().
     */
    public static ApplyRefundPresenter_Factory create(Provider<ApplyRefundContract.Model> modelProvider,
                                                      Provider<ApplyRefundContract.View> viewProvider) {
        return new ApplyRefundPresenter_Factory(modelProvider, viewProvider);
    }
}
