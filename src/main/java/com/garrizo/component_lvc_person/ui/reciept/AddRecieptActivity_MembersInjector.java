/*
 * Injects the presenter into AddRecieptActivity by resolving a single AddRecieptPresenter provider
 * and passing the result to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.garrizo.component_lvc_person.ui.reciept;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.garrizo.component_lvc_person.ui.mvp.presenter.AddRecieptPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddRecieptActivity_MembersInjector
    implements MembersInjector<AddRecieptActivity> {
  private final Provider<AddRecieptPresenter> mPresenterProvider;

  public AddRecieptActivity_MembersInjector(
      Provider<AddRecieptPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddRecieptActivity> create(
      Provider<AddRecieptPresenter> mPresenterProvider) {
    return new AddRecieptActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * The provider is asked once per injection, so each injected activity gets whatever instance the
   * provider returns at that moment.
   */
  @Override
  public void injectMembers(AddRecieptActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
