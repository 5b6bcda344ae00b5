/*
 * Dagger Factory that assembles a CloudSendProductPresenter from a Model provider and a View
 * provider.
 */
package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.garrizo.component_lvc_product.ui.mvp.contract.CloudSendProductContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudSendProductPresenter_Factory implements Factory<CloudSendProductPresenter> {
  /**
   * Both providers are fixed when the factory is built and read again on every get() call.
   */
  private final Provider<CloudSendProductContract.Model> modelProvider;

  private final Provider<CloudSendProductContract.View> viewProvider;

  public CloudSendProductPresenter_Factory(Provider<CloudSendProductContract.Model> modelProvider, Provider<CloudSendProductContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public CloudSendProductPresenter get() {
    // Builds a separate presenter on every call, requesting the model first and then the view, as
    // the constructor expects.
    return new CloudSendProductPresenter(modelProvider.get(), viewProvider.get());
  }

  /**
   * Static shortcut for the constructor, taking the two providers in the same order.
   */
  public static CloudSendProductPresenter_Factory create(Provider<CloudSendProductContract.Model> modelProvider, Provider<CloudSendProductContract.View> viewProvider) {
    return new CloudSendProductPresenter_Factory(modelProvider, viewProvider);
  }
}
