/*
 * Sets the mPresenter field of a BaseActivity from a Provider. create wraps the provider, and each
 * injectMembers call asks it for a presenter and stores it, so each activity gets whatever
 * instance the provider returns.
 */
package com.zentetro.common.base;

import com.zentetro.common.mvp.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector<P extends BasePresenter> implements MembersInjector<BaseActivity<P>> {
  private final Provider<P> mPresenterProvider;

  public BaseActivity_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends BasePresenter> MembersInjector<BaseActivity<P>> create(Provider<P> mPresenterProvider) {
    return new BaseActivity_MembersInjector<P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseActivity<P> instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <P extends BasePresenter> void injectMPresenter(BaseActivity<P> instance, P mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
