/*
 * Supplies BrandListActivity with its presenter by pulling one instance from the provider on each
 * injectMembers call and storing it via the base activity's injector. create wraps a provider in a
 * new injector.
 */
package com.garrizo.component_lvc_product.ui;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.garrizo.component_lvc_product.ui.mvp.presenter.BrandListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrandListActivity_MembersInjector
    implements MembersInjector<BrandListActivity> {
  private final Provider<BrandListPresenter> mPresenterProvider;

  public BrandListActivity_MembersInjector(Provider<BrandListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BrandListActivity> create(
      Provider<BrandListPresenter> mPresenterProvider) {
    return new BrandListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BrandListActivity instance) {
    // The provider is asked anew on every injection, not cached here.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
