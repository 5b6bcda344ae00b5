/*
 * Supplies the activity's presenter: injectMembers takes a MainIndexPresenter from the provider
 * and passes it with the activity to the base activity's injector.
 */
package com.garrizo.component_lvc_product.ui;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.garrizo.component_lvc_product.ui.mvp.presenter.MainIndexPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IndexClassfyActivity_MembersInjector implements MembersInjector<IndexClassfyActivity> {
  private final Provider<MainIndexPresenter> mPresenterProvider;

  public IndexClassfyActivity_MembersInjector(Provider<MainIndexPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<IndexClassfyActivity> create(
      Provider<MainIndexPresenter> mPresenterProvider) {
    return new IndexClassfyActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(IndexClassfyActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
