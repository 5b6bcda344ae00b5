/*
 * Dagger members injector for DiscountFragment: it keeps a presenter provider, and on each
 * injectMembers call it takes a presenter from that provider and stores it into the fragment's
 * mPresenter field through the base fragment's injector helper. create is the static factory that
 * wraps a provider in a new injector.
 */
package com.garrizo.component_lvc_product.ui;

import com.zentetro.common.base.BaseFragment_MembersInjector;
import com.garrizo.component_lvc_product.ui.mvp.presenter.FirstCategoryProductPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscountFragment_MembersInjector
    implements MembersInjector<DiscountFragment> {
  private final Provider<FirstCategoryProductPresenter> mPresenterProvider;

  public DiscountFragment_MembersInjector(
      Provider<FirstCategoryProductPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DiscountFragment> create(
      Provider<FirstCategoryProductPresenter> mPresenterProvider) {
    return new DiscountFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DiscountFragment instance) {
    // Whether each call returns a new presenter or a shared one depends on the provider's binding.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
