/*
 * Supplies IndexClassifyFragment with its presenter: the provider passed to the constructor or to
 * create is asked for an IndexClassifyPresenter on each injectMembers call. The shared
 * BaseFragment injector then stores that presenter as mPresenter.
 */
package com.garrizo.component_lvc_product.ui;

import com.zentetro.common.base.BaseFragment_MembersInjector;
import com.garrizo.component_lvc_product.ui.mvp.presenter.IndexClassifyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IndexClassifyFragment_MembersInjector implements MembersInjector<IndexClassifyFragment> {
  private final Provider<IndexClassifyPresenter> mPresenterProvider;

  public IndexClassifyFragment_MembersInjector(Provider<IndexClassifyPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<IndexClassifyFragment> create(
      Provider<IndexClassifyPresenter> mPresenterProvider) {
    return new IndexClassifyFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(IndexClassifyFragment instance) {
    // get() is called once per injection, so whether fragments share a presenter depends on the
    // provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
