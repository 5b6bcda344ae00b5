/*
 * Supplies the fragment's presenter: injectMembers takes a FirstCategoryProductPresenter from the
 * provider and passes it with the fragment to the base fragment's injector. create is a static
 * factory that does the same as the constructor.
 */
package com.garrizo.component_lvc_product.ui;

import com.zentetro.common.base.BaseFragment_MembersInjector;
import com.garrizo.component_lvc_product.ui.mvp.presenter.FirstCategoryProductPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirstCategoryProductListFragment_MembersInjector implements MembersInjector<FirstCategoryProductListFragment> {
  private final Provider<FirstCategoryProductPresenter> mPresenterProvider;

  public FirstCategoryProductListFragment_MembersInjector(
      Provider<FirstCategoryProductPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FirstCategoryProductListFragment> create(
      Provider<FirstCategoryProductPresenter> mPresenterProvider) {
    return new FirstCategoryProductListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FirstCategoryProductListFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
