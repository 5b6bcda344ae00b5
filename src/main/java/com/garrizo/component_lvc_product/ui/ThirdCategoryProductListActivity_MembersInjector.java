/*
 * Dagger members injector for the activity: create wraps a presenter provider, and each
 * injectMembers call takes a value from that provider and passes it to the base-activity injector,
 * which sets mPresenter.
 */
package com.garrizo.component_lvc_product.ui;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.garrizo.component_lvc_product.ui.mvp.presenter.ThirdCategoryProductListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThirdCategoryProductListActivity_MembersInjector
    implements MembersInjector<ThirdCategoryProductListActivity> {
  private final Provider<ThirdCategoryProductListPresenter> mPresenterProvider;
  
  public ThirdCategoryProductListActivity_MembersInjector(Provider<ThirdCategoryProductListPresenter> mPresenterProvider)
  {
    this.mPresenterProvider = mPresenterProvider;
  }
  
  public static MembersInjector<ThirdCategoryProductListActivity> create(Provider<ThirdCategoryProductListPresenter> provider)
  {
    return new ThirdCategoryProductListActivity_MembersInjector(provider);
  }
  
  @Override
  public void injectMembers(ThirdCategoryProductListActivity activity)
  {
    // A value is taken from the provider on every call, so injecting twice asks the provider
    // twice.
    BaseActivity_MembersInjector.injectMPresenter(activity, this.mPresenterProvider.get());
  }
}
