/*
 * Supplies the gift-list screen with its presenter: the activity component creates this injector
 * from a presenter provider, and injectMembers sets the presenter on a given activity.
 */
package com.garrizo.component_lvc_product.ui;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.garrizo.component_lvc_product.ui.mvp.presenter.GiftListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SellerGiftListActivity_MembersInjector
    implements MembersInjector<SellerGiftListActivity> {
  private final Provider<GiftListPresenter> mPresenterProvider;

  public SellerGiftListActivity_MembersInjector(Provider<GiftListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SellerGiftListActivity> create(
      Provider<GiftListPresenter> mPresenterProvider) {
    return new SellerGiftListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SellerGiftListActivity instance) {
    // Takes one presenter from the provider on each call and hands it to the base activity's
    // injector, which sets the inherited mPresenter field.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
