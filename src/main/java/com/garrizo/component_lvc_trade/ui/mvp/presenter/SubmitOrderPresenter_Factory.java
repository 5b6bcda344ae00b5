/*
 * Builds SubmitOrderPresenter for Dagger. On each get() it pulls a model and a view from the two
 * providers and constructs a new presenter. create is a static shortcut to the constructor.
 */
package com.garrizo.component_lvc_trade.ui.mvp.presenter;

import com.garrizo.component_lvc_trade.ui.mvp.contract.SubmitOrderContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubmitOrderPresenter_Factory implements Factory<SubmitOrderPresenter> {
  private final Provider<SubmitOrderContract.Model> modelProvider;

  private final Provider<SubmitOrderContract.View> viewProvider;

  public SubmitOrderPresenter_Factory(
      Provider<SubmitOrderContract.Model> modelProvider,
      Provider<SubmitOrderContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public SubmitOrderPresenter get() {
    // The providers are queried on every call, so each presenter gets whatever they currently
    // supply.
    return new SubmitOrderPresenter(modelProvider.get(), viewProvider.get());
      }

  public static SubmitOrderPresenter_Factory create(
      Provider<SubmitOrderContract.Model> modelProvider,
      Provider<SubmitOrderContract.View> viewProvider) {
    return new SubmitOrderPresenter_Factory(modelProvider, viewProvider);
      }
}
