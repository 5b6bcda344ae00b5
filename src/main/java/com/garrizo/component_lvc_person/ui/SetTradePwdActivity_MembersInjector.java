/*
 * Puts a presenter into SetTradePwdActivity: each injectMembers call takes one from the provider
 * and stores it through BaseActivity's mPresenter injector.
 */
package com.garrizo.component_lvc_person.ui;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.garrizo.component_lvc_person.ui.mvp.presenter.SetTradePwdPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class SetTradePwdActivity_MembersInjector implements MembersInjector<SetTradePwdActivity> {
  private final Provider<SetTradePwdPresenter> mPresenterProvider;

  public SetTradePwdActivity_MembersInjector(Provider<SetTradePwdPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SetTradePwdActivity> create(
      Provider<SetTradePwdPresenter> mPresenterProvider) {
    return new SetTradePwdActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SetTradePwdActivity instance) {
    // Whether each call gets a new presenter depends on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
