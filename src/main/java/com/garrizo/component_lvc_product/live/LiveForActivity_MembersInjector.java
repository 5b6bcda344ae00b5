/*
 * Supplies LiveForActivity with its presenter. create wraps a provider, and each injectMembers
 * call takes one presenter from that provider and sets it through the base activity's injector.
 */
package com.garrizo.component_lvc_product.live;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.garrizo.component_lvc_product.ui.mvp.presenter.BrandListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveForActivity_MembersInjector implements MembersInjector<LiveForActivity> {
  private final Provider<BrandListPresenter> mPresenterProvider;

  public LiveForActivity_MembersInjector(Provider<BrandListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LiveForActivity> create(
      Provider<BrandListPresenter> mPresenterProvider) {
    return new LiveForActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LiveForActivity instance) {
    // Whether each call gets a fresh presenter depends on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
