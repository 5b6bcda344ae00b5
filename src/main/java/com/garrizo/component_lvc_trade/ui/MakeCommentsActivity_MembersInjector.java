/*
 * Injects an ApplyRefundPresenter into MakeCommentsActivity for Dagger. It holds the component's
 * provider, and each injectMembers call fetches one instance and passes it to
 * BaseActivity_MembersInjector.injectMPresenter, which stores it in the activity's presenter
 * field.
 */
package com.garrizo.component_lvc_trade.ui;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.garrizo.component_lvc_trade.ui.mvp.presenter.ApplyRefundPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MakeCommentsActivity_MembersInjector implements MembersInjector<MakeCommentsActivity> {
  private final Provider<ApplyRefundPresenter> mPresenterProvider;

  public MakeCommentsActivity_MembersInjector(Provider<ApplyRefundPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MakeCommentsActivity> create(
      Provider<ApplyRefundPresenter> mPresenterProvider) {
    return new MakeCommentsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MakeCommentsActivity instance) {

    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
