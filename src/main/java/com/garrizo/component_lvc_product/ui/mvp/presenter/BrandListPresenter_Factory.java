package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.garrizo.component_lvc_product.ui.mvp.contract.BrandListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger Factory that assembles a BrandListPresenter from a Model provider and a View provider.
 */
public final class BrandListPresenter_Factory implements Factory<BrandListPresenter> {
  /**
   * Both providers are stored once and consulted on every get().
   */
  private final Provider<BrandListContract.Model> modelProvider;

  private final Provider<BrandListContract.View> viewProvider;

  public BrandListPresenter_Factory(Provider<BrandListContract.Model> modelProvider, Provider<BrandListContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public BrandListPresenter get() {
    // A new presenter on each call; the model is fetched before the view to match the
    // constructor's parameters.
    return new BrandListPresenter(modelProvider.get(), viewProvider.get());
  }

  public static BrandListPresenter_Factory create(Provider<BrandListContract.Model> modelProvider, Provider<BrandListContract.View> viewProvider) {
    return new BrandListPresenter_Factory(modelProvider, viewProvider);
  }
}
