/*
 * Builds ShopDetailPresenter instances for Dagger's Factory interface from two providers, one for
 * the contract's Model and one for its View.
 */
package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.garrizo.component_lvc_product.ui.mvp.contract.ShopDetailContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopDetailPresenter_Factory implements Factory<ShopDetailPresenter> {
  private final Provider<ShopDetailContract.Model> modelProvider;

  private final Provider<ShopDetailContract.View> viewProvider;

  public ShopDetailPresenter_Factory(
      Provider<ShopDetailContract.Model> modelProvider,
      Provider<ShopDetailContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public ShopDetailPresenter get() {
    // Each call asks both providers again, so it yields a new presenter wired to whatever model
    // and view the providers return at that moment.
    return new ShopDetailPresenter(modelProvider.get(), viewProvider.get());
  }

  public static ShopDetailPresenter_Factory create(
      Provider<ShopDetailContract.Model> modelProvider,
      Provider<ShopDetailContract.View> viewProvider) {
    return new ShopDetailPresenter_Factory(modelProvider, viewProvider);
  }
}
