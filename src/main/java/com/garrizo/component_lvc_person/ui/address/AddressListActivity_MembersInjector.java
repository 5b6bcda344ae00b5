/*
 * Injects AddressListActivity's presenter. The Provider passed at construction supplies an
 * AddrListPresenter on each injectMembers call, and the base activity's injector writes it into
 * mPresenter.
 */
package com.garrizo.component_lvc_person.ui.address;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.garrizo.component_lvc_person.ui.mvp.presenter.AddrListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressListActivity_MembersInjector implements MembersInjector<AddressListActivity> {
  private final Provider<AddrListPresenter> mPresenterProvider;

  public AddressListActivity_MembersInjector(Provider<AddrListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * This static factory does the same as the constructor.
   */
  public static MembersInjector<AddressListActivity> create(
      Provider<AddrListPresenter> mPresenterProvider) {
    return new AddressListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddressListActivity instance) {
    // get() is called once per injection, so the activity receives whatever instance the
    // provider's scope produces.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
