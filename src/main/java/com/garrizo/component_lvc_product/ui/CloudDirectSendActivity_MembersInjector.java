/*
 * Supplies CloudDirectSendActivity with its presenter. Each injectMembers call takes one instance
 * from the provider and stores it through the base activity's injector, and create wraps a
 * provider in a new injector.
 */
package com.garrizo.component_lvc_product.ui;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.garrizo.component_lvc_product.ui.mvp.presenter.CloudSendProductPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CloudDirectSendActivity_MembersInjector
    implements MembersInjector<CloudDirectSendActivity> {
  private final Provider<CloudSendProductPresenter> mPresenterProvider;

  public CloudDirectSendActivity_MembersInjector(
      Provider<CloudSendProductPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CloudDirectSendActivity> create(
      Provider<CloudSendProductPresenter> mPresenterProvider) {
    return new CloudDirectSendActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CloudDirectSendActivity instance) {
    // A fresh provider lookup happens per injection; sharing depends on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
