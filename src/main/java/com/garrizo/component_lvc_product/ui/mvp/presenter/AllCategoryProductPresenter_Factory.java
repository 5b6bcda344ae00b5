/*
 * Dagger Factory that assembles an AllCategoryProductPresenter from two providers, one for the
 * contract's Model and one for its View.
 */
package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.garrizo.component_lvc_product.ui.mvp.contract.AllCategoryProductContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllCategoryProductPresenter_Factory implements Factory<AllCategoryProductPresenter> {
  /**
   * Both providers are fixed at construction and read on every get().
   */
  private final Provider<AllCategoryProductContract.Model> modelProvider;

  private final Provider<AllCategoryProductContract.View> viewProvider;

  public AllCategoryProductPresenter_Factory(Provider<AllCategoryProductContract.Model> modelProvider, Provider<AllCategoryProductContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public AllCategoryProductPresenter get() {
    // The model is requested before the view, matching the constructor's argument order; no
    // presenter is kept, so each call returns a separate one holding whatever the providers return
    // at that moment.
    return new AllCategoryProductPresenter(modelProvider.get(), viewProvider.get());
  }

  /**
   * Static alternative to the constructor that takes the same two providers in the same order.
   */
  public static AllCategoryProductPresenter_Factory create(Provider<AllCategoryProductContract.Model> modelProvider, Provider<AllCategoryProductContract.View> viewProvider) {
    return new AllCategoryProductPresenter_Factory(modelProvider, viewProvider);
  }
}
