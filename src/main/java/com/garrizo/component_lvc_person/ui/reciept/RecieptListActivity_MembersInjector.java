/*
 * Dagger members-injector for RecieptListActivity: each injectMembers call takes a presenter from
 * the provider and passes it to BaseActivity_MembersInjector.injectMPresenter, which stores it as
 * the activity's mPresenter.
 */
package com.garrizo.component_lvc_person.ui.reciept;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.garrizo.component_lvc_person.ui.mvp.presenter.RecieptListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecieptListActivity_MembersInjector implements MembersInjector<RecieptListActivity> {
  private final Provider<RecieptListPresenter> mPresenterProvider;

  public RecieptListActivity_MembersInjector(
      Provider<RecieptListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RecieptListActivity> create(
      Provider<RecieptListPresenter> mPresenterProvider) {
    return new RecieptListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RecieptListActivity instance) {
    // Provider.get is called on each injection, so the provider's scope decides whether activities
    // share one presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
