/*
 * Supplies ThirdCategoryProductListPresenter through Dagger's Factory interface, holding providers
 * for the contract's Model and View and combining them in get().
 */
package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.garrizo.component_lvc_product.ui.mvp.contract.ThirdCategoryProductListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThirdCategoryProductListPresenter_Factory implements Factory<ThirdCategoryProductListPresenter> {
  private final Provider<ThirdCategoryProductListContract.Model> modelProvider;

  private final Provider<ThirdCategoryProductListContract.View> viewProvider;

  public ThirdCategoryProductListPresenter_Factory(
      Provider<ThirdCategoryProductListContract.Model> modelProvider,
      Provider<ThirdCategoryProductListContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public ThirdCategoryProductListPresenter get() {
    // Both providers are queried on every call, so repeated get() calls produce distinct
    // presenters, each built from the model and view current at that call.
    return new ThirdCategoryProductListPresenter(modelProvider.get(), viewProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor.
   */
  public static ThirdCategoryProductListPresenter_Factory create(
      Provider<ThirdCategoryProductListContract.Model> modelProvider,
      Provider<ThirdCategoryProductListContract.View> viewProvider) {
    return new ThirdCategoryProductListPresenter_Factory(modelProvider, viewProvider);
  }
}
