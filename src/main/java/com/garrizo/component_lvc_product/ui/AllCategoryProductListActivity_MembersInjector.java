/*
 * Supplies AllCategoryProductListActivity with its presenter. Each injectMembers call takes one
 * instance from the provider and stores it through the base activity's injector, so whether
 * instances are shared depends on the provider's scope.
 */
package com.garrizo.component_lvc_product.ui;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.garrizo.component_lvc_product.ui.mvp.presenter.AllCategoryProductPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllCategoryProductListActivity_MembersInjector
    implements MembersInjector<AllCategoryProductListActivity> {
  /**
   * Held for the injector's lifetime and queried once per injection.
   */
  private final Provider<AllCategoryProductPresenter> mPresenterProvider;

  public AllCategoryProductListActivity_MembersInjector(
      Provider<AllCategoryProductPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AllCategoryProductListActivity> create(
      Provider<AllCategoryProductPresenter> mPresenterProvider) {
    return new AllCategoryProductListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AllCategoryProductListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
