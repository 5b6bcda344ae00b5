/*
 * Gives a ResetMobileActivity its presenter. A Dagger component builds this injector around a
 * provider of SetMobilePresenter. injectMembers takes one instance from that provider and hands it
 * to the base activity's injector, which sets the activity's mPresenter field.
 */
package com.garrizo.component_lvc_person.ui;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.garrizo.component_lvc_person.ui.mvp.presenter.SetMobilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetMobileActivity_MembersInjector implements MembersInjector<ResetMobileActivity> {
  private final Provider<SetMobilePresenter> mPresenterProvider;

  public ResetMobileActivity_MembersInjector(Provider<SetMobilePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ResetMobileActivity> create(
      Provider<SetMobilePresenter> mPresenterProvider) {
    return new ResetMobileActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ResetMobileActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
