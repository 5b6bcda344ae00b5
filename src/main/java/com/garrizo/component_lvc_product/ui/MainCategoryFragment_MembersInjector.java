/*
 * Dagger members injector that fills the presenter of MainCategoryFragment from a provider and
 * lets the base fragment's injector write the field.
 */
package com.garrizo.component_lvc_product.ui;

import com.zentetro.common.base.BaseFragment_MembersInjector;
import com.garrizo.component_lvc_product.ui.mvp.presenter.MainClassifyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainCategoryFragment_MembersInjector implements MembersInjector<MainCategoryFragment> {
  private final Provider<MainClassifyPresenter> mPresenterProvider;

  public MainCategoryFragment_MembersInjector(Provider<MainClassifyPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MainCategoryFragment> create(
      Provider<MainClassifyPresenter> mPresenterProvider) {
    return new MainCategoryFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MainCategoryFragment instance) {
    // Asks the provider for a presenter on every call. Whether that yields a new instance depends
    // on the provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
